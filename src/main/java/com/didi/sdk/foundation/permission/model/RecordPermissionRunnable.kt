/*
 * Defers a microphone permission request so that it can be handed around as a Runnable. When run,
 * it asks the given RecordPermission to request the stored permission for the stored activity.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback

internal class RecordPermissionRunnable(private val recordPermission: RecordPermission,
                                        private val activity: FragmentActivity,
                                        private val permission: Permission,
                                        private val callback: RequestCallback?) : Runnable {

    override fun run() {
        // The nullable callback is forwarded as is, so the request reports its outcome to whoever
        // built this Runnable.
        recordPermission.request(activity, permission, callback)
    }
}
