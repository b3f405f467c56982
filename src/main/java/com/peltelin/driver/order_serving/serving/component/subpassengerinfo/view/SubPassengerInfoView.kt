/*
 * A thin wrapper over one TextView: setViewVisible takes a View visibility constant such as
 * VISIBLE or GONE, and setSubPsgTitleInfo replaces the panel's text.
 */
package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view

import android.widget.TextView

/**
 * The sub-passenger panel of the serving page: it shows once a follow-on order is received.
 */
class SubPassengerInfoView(private val panel: TextView) {

    fun setViewVisible(visibility: Int) {
        panel.visibility = visibility
    }

    fun setSubPsgTitleInfo(title: String) {
        panel.text = title
    }
}
