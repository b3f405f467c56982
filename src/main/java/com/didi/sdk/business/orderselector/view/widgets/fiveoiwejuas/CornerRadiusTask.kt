/*
 * Rounds a text view's gradient background into a pill shape from its measured height, so it is
 * meant to run after measurement.
 */
package com.didi.sdk.business.orderselector.view.widgets.fiveoiwejuas

import android.graphics.drawable.GradientDrawable
import com.didi.sdk.tools.widgets.KfTextView

private class CornerRadiusTask(private val view: KfTextView) : Runnable {
    override fun run() {
        (view.background as? GradientDrawable)?.let { drawable ->
            drawable.cornerRadius = (view.measuredHeight shr 1).toFloat()
            view.background = drawable
        }
    }
}
