package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * Shares request code 4 and RECORD_AUDIO with the start-record variant; only the scene and the
 * non-compulsive flag differ.
 */
class RecordPermissionOnListeningOrder : PermissionServiceProvider.Permission {
    override fun getCheckerClz() = RecordPermission::class.java

    override fun checkOnPageStarted() = true

    override fun getScene() = 1

    override fun isCompulsive(): Boolean = false

    override fun getString(): String = Manifest.permission.RECORD_AUDIO

    override fun getRequestCode(): Int = 4

    override fun getDesc(): String = "麦克风"

}
