/*
 * Reacts to the location-switch state reported for a granted location permission. With GPS only,
 * it reports the grant to the callback and then to LocationPermission.dispatchPermissionGranted.
 * Every other state passes the activity, callback and permission to showLocationSwitchDialog, with
 * mode 0 for network only, 1 for switch off and 2 for switch on.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

class LocationPermissionGrantedCallback(private val locationPermission: LocationPermission, private val callback: PermissionServiceProvider.RequestCallback?, private val activity: FragmentActivity) : LocationPermission.SwitchStateCheckCallback {

    override fun onGpsOnly(permission: PermissionServiceProvider.Permission) {
        callback?.onPermissionGranted(permission)
        locationPermission.dispatchPermissionGranted(permission)
    }

    override fun onNetworkOnly(permission: PermissionServiceProvider.Permission) {
        locationPermission.showLocationSwitchDialog(activity, callback, permission, 0)
    }

    override fun onSwitchOff(permission: PermissionServiceProvider.Permission) {
        locationPermission.showLocationSwitchDialog(activity, callback, permission, 1)
    }

    override fun onSwitchOn(permission: PermissionServiceProvider.Permission) {
        locationPermission.showLocationSwitchDialog(activity, callback, permission, 2)
    }
}
