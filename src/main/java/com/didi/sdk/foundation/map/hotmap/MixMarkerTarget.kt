/*
 * Loads a mask-style marker in two stages: the first drawable becomes rootView's background, then
 * an optional icon from url fills markerImage. The callback fires once per load. It fires after
 * the background alone when url is null or empty, or after both images when url is set. The icon
 * request skips Glide's disk cache.
 */
package com.didi.sdk.foundation.map.hotmap

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 蒙版布局marker加载的target
 */
class MixMarkerTarget(
    private val owner: DrawMarkerAndFence,
    private val rootView: LinearLayout,
    private val url: String?,
    private val markerImage: ImageView,
    private val callback: DrawMarkerAndFence.OnResourceReadyCallBack?
) : SimpleTarget<Drawable?>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
        rootView.background = resource
        // TextUtils.isEmpty treats null and "" alike, so both hide the icon and finish at once.
        if (TextUtils.isEmpty(url)) {
            markerImage.visibility = View.GONE
            callback?.onSuccess()
        } else {
            /**
             * 图片是异步加载的，需要等图片准备好了再回调去画
             */
            Glide.with(getContext(owner))
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(object : SimpleTarget<Drawable?>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?
                    ) {
                        markerImage.setImageDrawable(resource)
                        // Shows the icon again in case an earlier load with no url set it to GONE.
                        markerImage.visibility = View.VISIBLE
                        callback?.onSuccess()
                    }
                })
        }
    }

}
