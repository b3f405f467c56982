/*
 * Shows the mode settings screen. On create it places the destination fragment under a fixed tag
 * and sends the listen-mode request; when the answer comes, it looks the fragment up by that tag
 * and binds the answer to it on the main thread. Between start and stop it marks the settings page
 * as showing in the mode settings service.
 */
package com.didi.sdk.business.modesettings.view

import android.os.Bundle
import com.didi.sdk.business.api.ModeSettingsService
import com.didi.sdk.business.modesettings.ModeSettingsConstants
import com.didi.sdk.business.modesettings.R
import com.didi.sdk.business.modesettings.dest.DestView
import com.didi.sdk.business.modesettings.model.ListenModeResponse
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetListener
import com.didi.sdk.foundation.net.NetRequest
import com.peltelin.driver.sdk.BaseRawActivity

/**
 * 听单模式设置: the listening mode settings screen the home panel opens (its action, see
 * ModeSettingsService). It shows the destination part; the driver's listen mode is asked for and
 * handed to it. Broadcast orders wait while the screen shows.
 */
class ModeSettingsActivity : BaseRawActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mode_settings)
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one. commitNow puts it in place at once, so a lookup by TAG_DEST
        // finds it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.modeSettingsDest, DestView(), TAG_DEST).commitNow()
        }
        NetClient.getInstance().send(NetRequest.Builder().api(ModeSettingsConstants.getGetApiName()).build(),
            object : NetListener<ListenModeResponse> {
                override fun onSuccess(tag: String?, data: ListenModeResponse?) {
                    // A null answer is still passed on; if no fragment is found under the tag,
                    // nothing is bound.
                    runOnUiThread { (supportFragmentManager.findFragmentByTag(TAG_DEST) as? DestView)?.bindListenMode(data) }
                }
            })
    }

    override fun onStart() {
        super.onStart()
        ModeSettingsService.getInstance().setSettingPageShowing(true)
    }

    override fun onStop() {
        ModeSettingsService.getInstance().setSettingPageShowing(false)
        super.onStop()
    }

    companion object {
        private const val TAG_DEST = "dest"
    }
}
