/*
 * Records a tracking event and then finishes a denied permission request through RecordPermission,
 * without queueing any dialog, unlike DenyFullRecordRunnable.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.Permission

internal class PermissionRunnable(
        private val recordPermission: RecordPermission,
        private val activity: FragmentActivity,
        private val permission: Permission,
        private val callback: PermissionServiceProvider.RequestCallback?) : Runnable {

    override fun run() {
        RecordPermission.trackRecordEvent(6, "4")
        // The nullable callback is forwarded as is to finishDeniedRequest.
        recordPermission.finishDeniedRequest(activity, permission, callback)
    }
}
