/*
 * A fixed Permission for android.permission.RECORD_AUDIO. It uses request code 0 and scene 4, is
 * checked when a page starts, is not compulsive, and names RecordPermission as its checker.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider.Permission

class RecordPermissionImpl : Permission {
    override fun getRequestCode(): Int = 0
    override fun getScene(): Int = 4
    override fun getString(): String = "android.permission.RECORD_AUDIO"
    override fun getDesc(): String = "麦克风"
    override fun getCheckerClz(): Class<RecordPermission> = RecordPermission::class.java
    override fun checkOnPageStarted(): Boolean = true
    override fun isCompulsive(): Boolean = false
}
