/*
 * Static push hooks, callable from Java as plain static methods.
 */
package com.didi.sdk.foundation.push

import com.didi.sdk.foundation.push.didi.connection.PushConnStateListener
import kotlin.jvm.JvmStatic

class PushFlavorConfig {
    companion object {
        @JvmStatic
        fun resolvePushIdUploadParams(map: MutableMap<String, Any>): MutableMap<String, Any> {
            // Returns the same map object, unmodified.
            return map
        }

        @JvmStatic
        fun addPushOnKickOffError(callback: PushConnStateListener.Callback?) {
            // Reports -1 at once; a null callback is skipped.
            callback?.onResult(-1)
        }
    }
}
