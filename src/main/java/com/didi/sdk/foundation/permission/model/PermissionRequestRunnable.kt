/*
 * Wraps a permission request so it can be passed wherever a Runnable is expected. run calls
 * request on the captured CameraPermission with the captured activity, permission and nullable
 * callback.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

class PermissionRequestRunnable(private val cameraPermission: CameraPermission, private val activity: FragmentActivity,
                                private val permission: PermissionServiceProvider.Permission,
                                private val callback: PermissionServiceProvider.RequestCallback?) : Runnable {
    override fun run() {
        cameraPermission.request(activity, permission, callback)
    }
}
