/*
 * Header for the home page that inflates its own layout into itself and sends taps on its two
 * buttons to one click handler. Each tap first passes a fast-double-click check. The handler then
 * logs a tracking event and opens the matching screen. Opening the message box also hides the
 * red-dot badge.
 */
package com.peltelin.driver.home.component.mainview.widgets.title

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import com.peltelin.driver.util.StatusBarUtil
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.R
import com.peltelin.driver.gsui.main.DriverActivity
import com.peltelin.driver.home.component.mainview.widgets.msg.HomeMsgRedDotView
import com.peltelin.driver.msg.msgbox.MsgBoxActivity
import com.peltelin.driver.util.TrackingUtils
import kotlin.jvm.JvmOverloads

class HomeTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver {
    init {
        // Top padding equal to the status bar height pushes the inflated content down by that
        // amount, while the background drawable still fills the padded area.
        setPadding(0, StatusBarUtil.getStatusBarHeight(context), 0, 0)
        setBackgroundResource(R.drawable.shape_bg_home_page_header)
        // With attachToRoot set to true, the layout's children are added directly to this view, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_home_title_view, this, true)
        findViewById<NetImageView>(R.id.personalCenterBtn).setOnClickListener(this)
        findViewById<NetImageView>(R.id.msgCenterBtn).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Ignore the click when it arrives too soon after the previous one
        val id = view?.id?.takeIf { !DoubleClickUtil.isFastDoubleClick() } ?: return
        when(id) {
            R.id.personalCenterBtn -> {
                TrackingUtils.trackHomePersonalClick()
                context.startActivity(Intent(context, DriverActivity::class.java))
            }
            R.id.msgCenterBtn -> {
                TrackingUtils.trackHomeMsgClick()
                MsgBoxActivity.start(context)
                // INVISIBLE hides the badge but keeps its layout space, so nearby views do not
                // shift.
                findViewById<HomeMsgRedDotView>(R.id.msgTipsDotView).visibility = View.INVISIBLE
            }
        }
    }
}
