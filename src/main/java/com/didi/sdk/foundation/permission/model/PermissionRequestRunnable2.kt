/*
 * Runnable that first calls RecordPermission.trackRecordEvent(7, "4") and then asks the given
 * RecordPermission to request the permission for the activity, forwarding the nullable callback
 * unchanged.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.business.api.PermissionServiceProvider

class PermissionRequestRunnable2(private val recordPermission: RecordPermission, private val activity: FragmentActivity, private val permission: PermissionServiceProvider.Permission, private val checker: PermissionServiceProvider.RequestCallback?) : Runnable {
    override fun run() {
        RecordPermission.trackRecordEvent(7, "4")
        recordPermission.request(activity, permission, checker)
    }
}
