/*
 * Describes a fine location permission for scene 0 with request code 1, checked by
 * LocationPermission. It is neither checked when a page starts nor compulsive.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

class LocationHomePagePermission : PermissionServiceProvider.Permission {

    /**
     * Fine location is used on every Android version, unlike the code-2 location permissions,
     * which switch to background location from Q.
     */
    override fun getString(): String {
        return Manifest.permission.ACCESS_FINE_LOCATION
    }

    override fun getRequestCode(): Int {
        return 1
    }

    override fun getDesc(): String {
        return "定位"
    }

    override fun getScene(): Int {
        return 0
    }

    override fun getCheckerClz(): Class<LocationPermission> {
        return LocationPermission::class.java
    }

    override fun checkOnPageStarted(): Boolean {
        return false
    }

    override fun isCompulsive(): Boolean {
        return false
    }

}
