/*
 * Starts the layout's spinner animation when the animator it listens to begins; if the layout has
 * no spinner, nothing happens.
 */
package com.didi.sdk.business.orderselector.view.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class SpinnerAnimatorListener(private val layout: KfSmartRefreshLayout) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        if (layout.getAnimSpinner() != null) {
            layout.getAnimSpinner()!!.startSpinner()
        }
    }
}
