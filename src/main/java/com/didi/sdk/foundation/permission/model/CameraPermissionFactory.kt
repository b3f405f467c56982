/*
 * A singleton factory function that returns a new CameraPermission on every call.
 */
package com.didi.sdk.foundation.permission.model

internal object CameraPermissionFactory : () -> CameraPermission {

    override fun invoke(): CameraPermission {
        return CameraPermission()
    }
}
