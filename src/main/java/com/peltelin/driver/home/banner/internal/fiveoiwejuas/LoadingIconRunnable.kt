/*
 * When run, this Runnable starts a corner-radius builder for the given ImageView, using the _18_dp
 * dimension as the radius.
 */
package com.peltelin.driver.home.banner.internal.fiveoiwejuas

import android.widget.ImageView

import com.didi.sdk.foundation.tools.ResourceUtils
import com.didi.sdk.tools.utils.ViewCornerUtils
import com.peltelin.driver.R

internal class LoadingIconRunnable(private val view: ImageView) : Runnable {
    override fun run() {
        ViewCornerUtils.Builder(view)
                .setRadius(ResourceUtils.getDimensionPixelSize(R.dimen._18_dp))
    }
}
