/*
 * Closes the given activity when the view is tapped. As a settings page's back handler, it ends
 * the page directly rather than going through onBackPressed.
 */
package com.peltelin.driver.settings

import android.app.Activity
import android.view.View

/**
 * The title bar's back button of a settings page: closes the page.
 */
class BackClickListener(private val activity: Activity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.finish()
    }
}
