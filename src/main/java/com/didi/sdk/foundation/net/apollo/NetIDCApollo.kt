/*
 * Exposes a static switch, callable from Java as a static method, that always answers false.
 */
package com.didi.sdk.foundation.net.apollo

class NetIDCApollo {
    companion object {
        @JvmStatic
        fun isAllow(): Boolean {
            return false
        }
    }
}
