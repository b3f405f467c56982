/*
 * Wraps a grant notification so it can be scheduled: when run, it reports the permission as
 * granted, or does nothing if the callback is null.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

internal class PermissionCallbackRunnable(private val callback: PermissionServiceProvider.RequestCallback?, private val permission: PermissionServiceProvider.Permission) : Runnable {

    override fun run() {
        callback?.onPermissionGranted(permission)
    }

}
