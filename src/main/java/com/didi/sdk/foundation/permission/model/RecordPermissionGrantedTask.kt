/*
 * When invoked, it tells the optional callback that the permission was granted, then saves the
 * permission through RecordPermission.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

internal class RecordPermissionGrantedTask(
        private val recordPermission: RecordPermission,
        private val callback: PermissionServiceProvider.RequestCallback?,
        private val permission: PermissionServiceProvider.Permission
): () -> Unit {

    override fun invoke() {
        callback?.onPermissionGranted(permission)
        recordPermission.savePermission(permission)
    }

}
