/*
 * Defers a permission request so it can run later as a Runnable. When run, it asks the given
 * LocationPermission to request the permission, using the stored activity and callback.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback

internal class CameraGoOpenRunnable(private val locationPermission: LocationPermission,
                                    private val activity: FragmentActivity,
                                    private val permission: Permission,
                                    private val callback: RequestCallback?) : Runnable {

    override fun run() {
        // The callback may be null; it is passed through unchanged, so the request logic decides
        // how to handle a missing callback.
        locationPermission.request(activity, permission, callback)
    }
}
