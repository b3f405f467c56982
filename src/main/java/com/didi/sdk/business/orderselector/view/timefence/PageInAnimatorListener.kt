/*
 * Makes the fragment's content view visible as soon as the page-in animation starts, so the
 * content only appears with the animation.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.sdk.business.orderselector.R

class PageInAnimatorListener(private val fragment: TimeFenceInterceptFragment) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator?) {
        // requireView throws IllegalStateException if the fragment has no view when the animation
        // starts.
        fragment.requireView().findViewById<ConstraintLayout>(R.id.contentView).apply {
            visibility = View.VISIBLE
        }
    }
}
