package com.didi.sdk.foundation.permission

import android.content.Context
import com.peltelin.driver.util.ToastUtil

/**
 * Shows a toast asking the user to grant the described permission in the system settings.
 */
internal class GotoSettingsRunnable(private val context: Context,
                                    private val permissionDesc: String) : Runnable {

    /**
     * Only shows a toast naming the permission; it does not open the settings screen, so the user
     * must go there manually.
     */
    override fun run() {
        ToastUtil.show(context.getString(R.string.pls_go_settings_by_yourself, permissionDesc))
    }
}
