package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionApi

/**
 * Notifies the callback before saving, the reverse of the denied path.
 */
internal class RecordPermissionGrantedTask(
        private val recordPermission: RecordPermission,
        private val callback: PermissionApi.PermissionCallback?,
        private val permission: PermissionApi.PermissionRequest
): () -> Unit {

    override fun invoke() {
        callback?.onGranted(permission)
        recordPermission.savePermission(permission)
    }

}
