/*
 * Describes a compulsive RECORD_AUDIO request for scene 2 that is also checked when a page starts,
 * handled by RecordPermission. Its request code is RecordPermission.SCENE_START_OFF rather than
 * the listening-order code.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

class RecordPermissionOnStartRecord : PermissionServiceProvider.Permission {
    override fun getCheckerClz(): Class<RecordPermission> = RecordPermission::class.java

    override fun checkOnPageStarted(): Boolean = true

    override fun getScene(): Int = 2

    override fun isCompulsive(): Boolean = true

    override fun getString(): String = Manifest.permission.RECORD_AUDIO

    override fun getRequestCode(): Int = RecordPermission.SCENE_START_OFF

    override fun getDesc(): String = "麦克风"
}
