/*
 * A singleton factory function that returns a new PhoneInfoPermission each time it is invoked.
 */
package com.didi.sdk.foundation.permission.model

internal object PhoneInfoPermissionFactory : () -> PhoneInfoPermission {

    override fun invoke(): PhoneInfoPermission {
        return PhoneInfoPermission()
    }

}
