/*
 * Describes a location permission for scene 3 with request code 2, checked by LocationPermission.
 * It is checked when a page starts and is compulsive.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import android.os.Build
import com.didi.sdk.business.api.PermissionServiceProvider

class LocationOrderServingPermission : PermissionServiceProvider.Permission {

    override fun getString(): String {
        // Android 10 (Q) and later split background location into a separate permission, so it is
        // asked for there. Earlier versions get fine location.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        } else Manifest.permission.ACCESS_FINE_LOCATION
    }

    override fun getRequestCode(): Int {
        return 2
    }

    override fun getDesc(): String {
        return "定位"
    }

    override fun getScene(): Int {
        return 3
    }

    override fun getCheckerClz(): Class<LocationPermission> {
        return LocationPermission::class.java
    }

    override fun checkOnPageStarted(): Boolean {
        return true
    }

    /**
     * This flag is the one property besides the scene that differs from
     * LocationBackgroundPermission, which has the same string and code.
     */
    override fun isCompulsive(): Boolean {
        return true
    }

}
