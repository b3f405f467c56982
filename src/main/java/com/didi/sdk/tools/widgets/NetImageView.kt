/*
 * Loads remote pictures into an ImageView. Every loadImage overload ends in the six-argument one,
 * which builds a single Glide request step by step. Each option is added only when it is set: a
 * placeholder also serves as the error image, a size override needs both sides to be positive, and
 * a listener hears the outcome of that request. An empty URL never reaches Glide.
 */
package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * An image view that loads its picture from a URL (through Glide).
 */
open class NetImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Told whether the picture was loaded. */
    interface LoadListener {
        fun onLoaded(success: Boolean)
    }

    fun loadImage(url: String?) {
        loadImage(url, 0)
    }

    /** Shows the placeholder (0 for none) until the picture is there, and if it fails. */
    fun loadImage(url: String?, placeholderRes: Int) {
        loadImage(url, 0, 0, false, null, placeholderRes)
    }

    /**
     * Loads the picture, scaled to width x height when both are above 0, as a circle when asked.
     */
    @JvmOverloads
    fun loadImage(url: String?, width: Int, height: Int, circle: Boolean, listener: LoadListener?, placeholderRes: Int = 0) {
        // Null and empty are treated alike. Clearing the view here means a picture from an earlier
        // call does not stay visible.
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) setImageResource(placeholderRes) else setImageDrawable(null)
            // The listener hears failure at once, with no request made.
            listener?.onLoaded(false)
            return
        }
        var request = Glide.with(this).load(url)
        if (placeholderRes != 0) request = request.placeholder(placeholderRes).error(placeholderRes)
        // E.g. 200 x 0 is ignored, and the size is left to Glide and the view's bounds.
        if (width > 0 && height > 0) request = request.override(width, height)
        if (circle) request = request.circleCrop()
        if (listener != null) {
            request = request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    listener.onLoaded(false)
                    // Returning false lets Glide go on to show the error drawable, i.e. the
                    // placeholder, itself.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    listener.onLoaded(true)
                    // Returning false lets Glide put the drawable into the view as usual.
                    return false
                }
            })
        }
        // into(this) ties the request to this view, so a later load on the same view replaces an
        // earlier one that has not finished.
        request.into(this)
    }
}
