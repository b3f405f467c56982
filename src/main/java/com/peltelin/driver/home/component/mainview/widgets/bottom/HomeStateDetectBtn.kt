/*
 * A home bottom button that, when tapped, logs a tracking event and opens the state detection
 * screen, ignoring rapid repeat taps. It registers itself as its own click listener only while
 * attached to a window and removes itself on detach, and it refuses any listener set from outside.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.peltelin.driver.gsui.statedetected.StateDetectActivity
import kotlin.jvm.JvmOverloads

class HomeStateDetectBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HomeBottomBtn(context, attrs, defStyleAttr), View.OnClickListener {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This calls super directly because this class's own setOnClickListener override throws.
        super.setOnClickListener(this)
    }

    override fun onDetachedFromWindow() {
        super.setOnClickListener(null)
        super.onDetachedFromWindow()
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Any outside listener is refused, so onClick below is the only click handling this view
        // runs.
        throw UnsupportedOperationException("")
    }

    override fun onClick(v: View) {
        // DoubleClickUtil decides what counts as too fast, and such taps skip both the tracking
        // and the navigation.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return
        }
        OmegaSDK.trackEvent("hh_home_listening_ck");

        context.startActivity(Intent(context, StateDetectActivity::class.java))
    }
}
