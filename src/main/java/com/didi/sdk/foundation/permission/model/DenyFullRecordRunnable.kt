/*
 * Handles a refused recording permission as one Runnable: it logs, records a tracking event, hands
 * the recordPermission's denyFullRecordDialog to Schedulers.executeSequencely, then finishes the
 * denied request for the given activity and callback.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.tools.utils.Schedulers

internal class DenyFullRecordRunnable(
        private val recordPermission: RecordPermission,
        private val activity: FragmentActivity,
        private val permission: Permission,
        private val callback: PermissionServiceProvider.RequestCallback?) : Runnable {

    override fun run() {
        ApiLogger.getInstance().debug("AudioRecordHelper -- > DenyFullRecordDlg --> set()")
        RecordPermission.trackRecordEvent(12, "4")
        Schedulers.executeSequencely(recordPermission.denyFullRecordDialog)
        // Finishing comes last, after the dialog has been handed to the scheduler.
        recordPermission.finishDeniedRequest(activity, permission, callback)
    }
}
