/*
 * Describes the audio recording permission, Manifest.permission.RECORD_AUDIO, to the permission
 * service, with fixed request code, scene and description values, and points its checks at
 * RecordPermission.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest

import com.didi.sdk.business.api.PermissionServiceProvider.Permission

class RecordAudioPermission internal constructor() : Permission {
    /**
     * Returns the checker's class, not an instance of it.
     */
    override fun getCheckerClz(): Class<out RecordPermission> {
        return RecordPermission::class.java
    }

    override fun isCompulsive(): Boolean {
        return false
    }

    override fun getRequestCode(): Int {
        return 3
    }

    override fun checkOnPageStarted(): Boolean {
        return true
    }

    override fun getDesc(): String {
        return "麦克风"
    }

    override fun getScene(): Int {
        return 4
    }

    override fun getString(): String {
        // This is the Android permission string that is actually requested.
        return Manifest.permission.RECORD_AUDIO
    }
}
