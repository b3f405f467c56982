/*
 * Glide target that puts the loaded drawable into one ImageView, then notifies the optional
 * callback, so drawing waits until the marker image is in place.
 */
package com.didi.sdk.foundation.map.hotmap

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 单纯用图片作为Marker的图标加载的target
 */
class AloneMarkerTarget(
    private val imageView: ImageView,
    private val callback: DrawMarkerAndFence.OnResourceReadyCallBack?
) : SimpleTarget<Drawable?>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
        imageView.setImageDrawable(resource)
        // Runs only after the drawable is set; a null callback means nothing is notified.
        callback?.onSuccess()
    }

}
