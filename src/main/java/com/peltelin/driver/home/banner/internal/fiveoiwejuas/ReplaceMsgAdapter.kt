/*
 * A Glide listener that reports a failed image load and consumes neither event.
 */
package com.peltelin.driver.home.banner.internal.fiveoiwejuas

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.peltelin.driver.util.TrackingUtils

/**
 * 图片弹窗的加载监听：图片加载失败时上报，页面留在原处
 */
internal class ReplaceMsgAdapter(private val fragment: PopupImageFragment) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        // Reported once for each failed request, under the popup's banner id.
        TrackingUtils.trackSwanPopup("d_swan_popup", 1, fragment.data.bannerId)
        // Returning false lets Glide go on with its own failure handling on the target, such as
        // showing an error drawable if one was set.
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        // False here as well, so Glide still sets the loaded image on the target.
        return false
    }
}
