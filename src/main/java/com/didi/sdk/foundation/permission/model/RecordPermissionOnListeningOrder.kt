package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * RECORD_AUDIO while listening for orders; its request code picks the denial dialog of that
 * scene, not compulsive.
 */
class RecordPermissionOnListeningOrder : PermissionServiceProvider.Permission {
    override fun getCheckerClz() = RecordPermission::class.java

    override fun checkOnPageStarted() = true

    override fun getScene() = 1

    override fun isCompulsive(): Boolean = false

    override fun getString(): String = Manifest.permission.RECORD_AUDIO

    override fun getRequestCode(): Int = RecordPermission.SCENE_LISTENING_ORDER

    override fun getDesc(): String = "麦克风"

}
