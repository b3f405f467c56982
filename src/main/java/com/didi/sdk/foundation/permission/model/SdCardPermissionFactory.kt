/*
 * A singleton factory function that builds a new SdCardPermission on each call.
 */
package com.didi.sdk.foundation.permission.model

internal object SdCardPermissionFactory : () -> SdCardPermission {

    override fun invoke(): SdCardPermission {
        return SdCardPermission()
    }
}
