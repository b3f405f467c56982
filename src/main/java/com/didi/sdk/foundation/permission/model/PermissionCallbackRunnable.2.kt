package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * Only reports a grant. A null callback makes run() do nothing.
 */
private class PermissionCallbackRunnable(private val callback: PermissionServiceProvider.RequestCallback?,
                                         private val permission: PermissionServiceProvider.Permission) : Runnable {

    override fun run() {
        callback?.onPermissionGranted(permission)
    }
}
