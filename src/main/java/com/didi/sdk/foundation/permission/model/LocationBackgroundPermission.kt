/*
 * Describes a location permission for scene 1 with request code 2, checked by LocationPermission.
 * It is checked when a page starts and is not compulsive.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import android.os.Build
import com.didi.sdk.business.api.PermissionServiceProvider

class LocationBackgroundPermission : PermissionServiceProvider.Permission {

    override fun getString(): String {
        // From Android 10 (Q), background location is its own runtime permission, so it is
        // requested there. Older versions fall back to fine location.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        } else Manifest.permission.ACCESS_FINE_LOCATION
    }

    /**
     * Shares code 2 and the same string with LocationOrderServingPermission, which differs by
     * using scene 3 and being compulsive.
     */
    override fun getRequestCode(): Int {
        return 2
    }

    override fun getDesc(): String {
        return "定位"
    }

    override fun getScene(): Int {
        return 1
    }

    override fun getCheckerClz(): Class<LocationPermission> {
        return LocationPermission::class.java
    }

    override fun checkOnPageStarted(): Boolean {
        return true
    }

    override fun isCompulsive(): Boolean {
        return false
    }

}
