/*
 * Removes the fragment through FragmentTools.removePage only once the page-out animation ends, so
 * the page stays on screen while it animates; a cancelled animator also reaches onAnimationEnd.
 */
package com.didi.sdk.business.orderselector.view.timefence

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.didi.sdk.foundation.tools.FragmentTools

class PageOutAnimatorListener(private val fragment: TimeFenceInterceptFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        FragmentTools.removePage(fragment)
    }
}
