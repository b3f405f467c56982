/*
 * Shows whether the driver is online and turns a tap into a request to go online or offline.
 * Reading the state and listening go through OnlineStateService, and requests go through
 * OnlineStateManager. The listener is registered only while the view is attached. The texts change
 * only on its onStartOff and onEndOff, or after a failed request.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.didi.sdk.business.api.OnlineStateManager
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.peltelin.driver.R
import com.peltelin.driver.homepage.manager.CarStatusManager

/**
 * 出车/收车按钮：显示司机是否在线；点击出车（带出车动画）或在确认后收车，状态以服务端的应答为准
 */
class HomeStartOffAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener,
    OnlineStateServiceProvider.OnlineStateListener {

    private val statusView: TextView
    private val status2View: TextView
    private val button: View

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_home_start_off_view, this, true)
        statusView = findViewById(R.id.tv_status)
        status2View = findViewById(R.id.tv_status2)
        button = findViewById(R.id.start_off_btn)
        button.setOnClickListener(this)
        // Fills the texts before attach so the view never shows blank.
        refresh(OnlineStateService.getInstance().isOnline)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        OnlineStateService.getInstance().registerListener(this)
        // Read again on attach, because changes made while detached were not heard.
        refresh(OnlineStateService.getInstance().isOnline)
    }

    override fun onDetachedFromWindow() {
        // Unregistered before detaching finishes, so the service no longer holds this view.
        OnlineStateService.getInstance().unregisterListener(this)
        super.onDetachedFromWindow()
    }

    override fun onClick(v: View?) {
        // A tap that DoubleClickUtil flags as a fast repeat sends nothing.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return
        }
        val manager = OnlineStateManager.getInstance()
        if (manager.isOnline) {
            // While online, a tap only asks the manager to end. There is no animation and no
            // change here.
            manager.requestEndOff()
            return
        }
        // The animation starts before the request, so it plays whether or not the change succeeds.
        playStartOffAnim()
        manager.changeOnlineState(manager.recordConfig, object : CarStatusManager.OnlineStatusCallback {
            // Empty: on success the texts are left to onStartOff.
            override fun onStatusChangeSuccess(isOnline: Boolean) {
            }

            override fun onStatusChangeFailed(isOnline: Boolean) {
                // Refused or not sent: the button shows the state that holds.
                refresh(manager.isOnline)
            }
        })
    }

    /**
     * 出车动画：按钮缩放一次，开始时清空第二行状态，直到服务端应答
     */
    private fun playStartOffAnim() {
        AnimatorSet().apply {
            // Both axes dip from 1 to 0.9 and back, together, over 300 ms.
            playTogether(
                ObjectAnimator.ofFloat(button, View.SCALE_X, 1f, 0.9f, 1f),
                ObjectAnimator.ofFloat(button, View.SCALE_Y, 1f, 0.9f, 1f)
            )
            duration = ANIM_DURATION
            addListener(ClearStatusAnimListener(this@HomeStartOffAnimView))
            start()
        }
    }

    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        refresh(true)
    }

    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        refresh(false)
    }

    private fun refresh(online: Boolean) {
        // The main text names the action a tap would take, and the second line names the state.
        // Online shows home_end_off over home_status_online; offline shows home_start_off over
        // home_status_offline.
        statusView.setText(if (online) R.string.home_end_off else R.string.home_start_off)
        status2View.setText(if (online) R.string.home_status_online else R.string.home_status_offline)
    }

    companion object {
        private const val ANIM_DURATION = 300L
    }
}
