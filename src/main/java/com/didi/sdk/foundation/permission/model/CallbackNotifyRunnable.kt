/*
 * Wraps a granted-permission notification in a Runnable so it can be handed to a scheduler and run
 * later.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.Permission

internal class CallbackNotifyRunnable(private val callback: PermissionServiceProvider.RequestCallback?,
                                      private val permission:Permission) : Runnable {
    override fun run() {
        // A null callback makes this run a no-op.
        callback?.onPermissionGranted(permission)
    }
}
