/*
 * Handles a denied recording permission by saving the permission and notifying the optional
 * callback, then choosing a follow-up dialog by request code and logging a tracking event that
 * records whether a dialog appeared. A dialog that was shown is stored in the RecordPermission's
 * dialog map under its request code through a weak reference, so the map does not keep the dialog
 * alive.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import com.didi.sdk.business.api.OmegaTracker
import com.didi.sdk.business.api.OnlineStateService
import com.didi.sdk.business.api.OnlineStateServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.RecordService
import com.didi.sdk.tools.utils.Schedulers
import java.lang.ref.WeakReference

internal class RecordPermissionDeniedTask(
        private val recordPermission: RecordPermission,
        private val permission: PermissionServiceProvider.Permission,
        private val callback: PermissionServiceProvider.RequestCallback?,
        private val activity: FragmentActivity
): () -> Unit {

    override fun invoke() {
        // Stays null for request codes outside 0 to 3, or when a show method returns no dialog,
        // and nothing is stored in that case.
        var denyDialog: DialogFragment? = null
        recordPermission.savePermission(permission)
        // The callback hears of the denial before any dialog is shown, whatever the request code.
        callback?.onPermissionDenied(permission)

        when (permission.requestCode) {
            0 -> {
                denyDialog = recordPermission.showStartOffInterceptDialog(activity, callback, permission)
                if (denyDialog != null) {
                    RecordPermission.trackRecordEvent(6, "2")
                    OmegaTracker.getInstance().trackEvent("kf_home_orderInErrCard_sw", mapOf(Pair("page", "home")))
                } else {
                    RecordPermission.trackRecordEvent(6, "0")
                }
            }
            1 -> {
                denyDialog = recordPermission.showTripRecordDeniedDialog(activity, callback, permission)
                // This config update runs whether or not the dialog was shown.
                OnlineStateService.getInstance()
                        .updateConfig(OnlineStateServiceProvider.RecordConfig.createScene13())
                if (denyDialog != null) {
                    RecordPermission.trackRecordEvent(7, "2")
                } else {
                    RecordPermission.trackRecordEvent(7, "0")
                }
            }
            2 -> {
                denyDialog = recordPermission.showAutoEndOffDialog(activity, callback, permission)
                if (denyDialog != null) {
                    RecordPermission.trackRecordEvent(12, "2")
                    // When the record config is null, no dismiss task is scheduled.
                    val config = RecordService.getInstance().audioRecordConfig
                    // dismiss the dialog after the configured delay
                    config?.let {
                        val mills = it.getMaxPermisDenyDuration()
                        Schedulers.executeOnceOnMainThreadDelay(RecordPermission.createDismissTask(recordPermission),
                                mills)
                    }
                } else {
                    RecordPermission.trackRecordEvent(12, "0")
                }
            }
            // Code 3 shows a tips dialog but logs no tracking event.
            3 ->
                denyDialog = recordPermission.showJsCallTipsDialog(activity, callback, permission)
        }

        denyDialog?.let {
            // The map is keyed by request code, so a later dialog for the same code replaces the
            // earlier entry.
            recordPermission._dialogs[permission.requestCode] = WeakReference(it)
        }
    }

}
