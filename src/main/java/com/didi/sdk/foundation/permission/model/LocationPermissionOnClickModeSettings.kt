/*
 * Describes a fine-location request for scene 2 with request code 1, checked by
 * LocationPermission. It is not compulsive and is not checked when a page starts, and getDesc
 * returns a Chinese label.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

class LocationPermissionOnClickModeSettings : PermissionServiceProvider.Permission {
    override fun getCheckerClz(): Class<LocationPermission> = LocationPermission::class.java

    override fun checkOnPageStarted(): Boolean = false

    override fun getScene(): Int = 2

    override fun isCompulsive(): Boolean = false

    override fun getString(): String = Manifest.permission.ACCESS_FINE_LOCATION

    override fun getRequestCode(): Int = 1

    override fun getDesc(): String = "定位"
}
