/*
 * Clears the text of the tv_status2 label inside a HomeStartOffAnimView as soon as an animation it
 * listens to starts.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.TextView
import com.peltelin.driver.R

class ClearStatusAnimListener(homeStartOffAnimView: HomeStartOffAnimView) : AnimatorListenerAdapter() {

    private val view: HomeStartOffAnimView = homeStartOffAnimView

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)

        // If the view has no child with that id, nothing is cleared.
        if (this.view.findViewById<TextView>(R.id.tv_status2) != null) {
            this.view.findViewById<TextView>(R.id.tv_status2).text = ""
        }
    }
}
