/*
 * Switches the home screen between the list and the network error layout: true hides homeListView
 * and shows net_error_layout, false does the reverse, so one of them is visible after each value.
 */
package com.peltelin.driver.home.component.mainview

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.peltelin.driver.R
import androidx.lifecycle.Observer

/**
 * 观察网络错误信号
 */
internal class NetErrorObserver(private val host: HomeFragment) : Observer<Boolean> {
    override fun onChanged(isNetError: Boolean) {
        if (isNetError) {
            // requireView throws when the fragment has no view, so values must arrive only while
            // its view exists.
            host.requireView().findViewById<RecyclerView>(R.id.homeListView).visibility = View.GONE
            val netErrorLayout =
                host.requireView().findViewById<LinearLayout>(R.id.net_error_layout)
            netErrorLayout.visibility = View.VISIBLE
        } else {

            val netErrorLayout =
                host.requireView().findViewById<LinearLayout>(R.id.net_error_layout)
            netErrorLayout.visibility = View.GONE
            host.requireView().findViewById<RecyclerView>(R.id.homeListView).visibility =
                View.VISIBLE
        }
    }
}
