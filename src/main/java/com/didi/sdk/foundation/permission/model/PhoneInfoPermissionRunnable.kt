/*
 * Holds what a renewed request needs (the handler, the activity, the permission and the caller's
 * callback), so a dialog button can run the request later with the same arguments.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback

/**
 * "Go open" of the phone-state dialog: asks for the permission again.
 */
internal class PhoneInfoPermissionRunnable(private val phoneInfoPermission: PhoneInfoPermission,
                                           private val activity: FragmentActivity,
                                           private val permission: Permission,
                                           private val callback: RequestCallback?) : Runnable {
    override fun run() {
        // The caller's callback is handed to the new request unchanged, and it may be null.
        phoneInfoPermission.request(activity, permission, callback)
    }
}
