/*
 * A bottom-bar button that opens mode settings on click and whose visibility follows outside
 * events. While attached to a window, it registers with EventBus2, with OnlineStateService as a
 * listener, and for the action_link_state_online broadcast, and it undoes all three on detach. A
 * non-null flag through onChanged shows or hides it. The end-off callback always shows it, and the
 * broadcast shows it only while the service reports recording.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import com.didi.sdk.business.api.ModeSettingsService
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.tools.utils.DoubleClickUtil
import com.peltelin.driver.home.HomeRepository.EventBus2
import com.peltelin.driver.util.TrackingUtils

class HomeModeSettingsBtn @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HomeBottomBtn(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver, Observer<Boolean?>, OnlineStateServiceProvider.OnlineStateListener {

    /**
     * Kept as a field so the same instance can be unregistered; other actions are ignored.
     */
    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action_link_state_online" == intent.action) {
                val instance = OnlineStateService.getInstance()
                if (instance.isRecording)
                    visibility = VISIBLE
            }
        }
    }

    init {
        // The button is its own click listener; this must go through super because the override
        // below throws.
        super.setOnClickListener(this)
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        throw java.lang.UnsupportedOperationException("")
    }

    override fun onChanged(showFlag: Boolean?) {
        // A null flag leaves visibility unchanged; false uses GONE, so the button takes no layout
        // space.
        if (showFlag != null) {
            visibility =
                if (showFlag) VISIBLE else GONE
        }
    }

    override fun onClick(v: View?) {
        // Rapid repeat clicks return here, so neither tracking nor opening settings runs twice.
        if (DoubleClickUtil.isFastDoubleClick()) {
            return
        }

        TrackingUtils.trackHomeOrderFilterClick()
        ModeSettingsService.getInstance().openSettings()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus2.getInstance().register(this)
        OnlineStateService.getInstance().registerListener(this)
        registerBroadCastReceiver()
    }

    override fun onDetachedFromWindow() {
        // Unregisters before calling super, the reverse of the attach order.
        EventBus2.getInstance().unregister(this)
        OnlineStateService.getInstance().unregisterListener(this)
        unRegisterBroadCastReceiver()
        super.onDetachedFromWindow()
    }

    override fun onStartOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
    }

    override fun onEndOff(triggeredBySetOnline: Boolean, extras: Bundle?) {
        visibility = VISIBLE
    }

    private fun registerBroadCastReceiver() {
        BroadcastUtil.registerReceiver(mReceiver, "action_link_state_online")
    }

    private fun unRegisterBroadCastReceiver() {
        // Any Throwable from unregistering is swallowed so detaching still reaches super.
        try {
            BroadcastUtil.unregisterReceiver(mReceiver)
        } catch (e: Throwable) {

        }
    }
}
