/*
 * Wraps a caller's RequestCallback so that each permission result first hides the request
 * description on the activity. It then passes the result, together with the caller's own callback,
 * to the AbsPermission helper's matching denied or granted handler.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback

class PermissionRequestCallback internal constructor(private val helper: AbsPermission,
                                private val activity: FragmentActivity,
                                private val callback:RequestCallback?) : RequestCallback {

    /**
     * The wrapped callback may be null and is passed through unchanged.
     */
    override fun onPermissionDenied(permission: Permission) {
        helper.hidePermissionRequestDesc(activity)
        helper.handlePermissionDenied(activity, callback, permission)
    }

    override fun onPermissionGranted(permission: Permission) {
        helper.hidePermissionRequestDesc(activity)
        helper.handlePermissionGranted(activity, callback, permission)
    }
}
