/*
 * A singleton factory function; each invocation builds a fresh LocationPermission instance.
 */
package com.didi.sdk.foundation.permission.model

internal object LocationPermissionFactory : () -> LocationPermission {

    override fun invoke(): LocationPermission {
        return LocationPermission()
    }

}
