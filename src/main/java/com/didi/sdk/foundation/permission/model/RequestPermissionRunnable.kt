/*
 * Defers opening the permission settings page. It captures an SdCardPermission, an activity, a
 * permission and a callback, and on run passes the last three to goToPermissionSettingsPage.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * The activity stays referenced until this runnable is dropped, so a queued instance keeps it
 * reachable.
 */
internal class RequestPermissionRunnable(private val sdCardPermission: SdCardPermission,
                                private val activity: FragmentActivity,
                                private val permission: PermissionServiceProvider.Permission,
                                private val callback: PermissionServiceProvider.RequestCallback)
    : Runnable {

    override fun run() {
        sdCardPermission.goToPermissionSettingsPage(activity, permission, callback)
    }

}
