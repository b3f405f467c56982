/*
 * Holds the bottom bar by inflating layout_home_bottom_bar into itself and registering itself as
 * its own click listener, whose onClick has an empty body.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.peltelin.driver.R

class HomeControlPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_bottom_bar, this, true)
        isFocusable = true
        // Child views get the first chance at focus, and the panel takes focus only if none of
        // them wants it.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        // Setting a listener also makes the panel clickable, so touches on it are not passed to
        // views behind it.
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
    }

}
