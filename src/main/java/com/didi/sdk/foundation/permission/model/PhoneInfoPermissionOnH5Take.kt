/*
 * Describes a READ_PHONE_STATE request for scene 0 with request code 6, checked by
 * PhoneInfoPermission. It is neither compulsive nor checked when a page starts, and getDesc
 * returns a Chinese label.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

class PhoneInfoPermissionOnH5Take : PermissionServiceProvider.Permission {
    override fun getCheckerClz(): Class<PhoneInfoPermission> = PhoneInfoPermission::class.java

    override fun checkOnPageStarted(): Boolean = false

    override fun getScene(): Int = 0

    override fun isCompulsive(): Boolean = false

    override fun getString(): String = Manifest.permission.READ_PHONE_STATE

    override fun getRequestCode(): Int = 6

    override fun getDesc(): String = "读取设备信息"
}
