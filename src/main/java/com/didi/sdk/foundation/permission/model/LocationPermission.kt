/*
 * Handles the location permission on top of AbsPermission. After the system grant, the device's
 * location switch is read, and its verdict goes to a LocationPermissionGrantedCallback built from
 * this handler, the caller's callback and the activity. dispatchPermissionGranted starts location
 * updates, and showLocationSwitchDialog explains a switch state that blocks GPS. A refusal is
 * reported to the caller first, and a dialog carrying a CameraGoOpenRunnable follows.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getAsString
import com.peltelin.driver.sdk.location.LocationManager
import com.peltelin.driver.util.PermissionSwitchUtils

/**
 * Location permission handler. A grant is complete only once the location switch lets GPS work;
 * otherwise a dialog sends the driver to the location settings.
 */
class LocationPermission : AbsPermission(), PermissionServiceProvider.LocationPermission {

    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: Permission) {
        // Only the background permission string gets the background text; fine, coarse or any
        // other permission string falls to the general location description.
        val desc = if (permission.getString() == Manifest.permission.ACCESS_BACKGROUND_LOCATION) {
            R.string.driver_sdk_permission_description_background_location
        } else {
            R.string.driver_sdk_permission_description_location
        }
        showPermissionRequestDesc(activity, R.string.kf_location_permission_request_title.getAsString(), desc.getAsString())
    }

    override fun handlePermissionGranted(activity: FragmentActivity, callback: RequestCallback?, permission: Permission) {
        // The caller is not told here; its callback is wrapped with this handler and the activity,
        // and the switch check then calls that wrapper with its verdict.
        checkSwitchState(activity, permission, LocationPermissionGrantedCallback(this, callback, activity))
    }

    /** The caller hears the refusal first; "go open" asks again. */
    override fun handlePermissionDenied(activity: FragmentActivity, callback: RequestCallback?, permission: Permission) {
        // Telling the caller before the dialog means it hears the refusal whatever the driver then
        // picks; the not-open button passes no action.
        callback?.onPermissionDenied(permission)
        // The dialog always shows the general location description, even when background location
        // was the permission refused.
        showDialog(activity, R.string.kf_location_permission_denied_title.getAsString(),
                R.string.driver_sdk_permission_description_location.getAsString(),
                R.string.not_open.getAsString(), null,
                R.string.go_open.getAsString(), CameraGoOpenRunnable(this, activity, permission, callback))
    }

    /** GPS usable (alone or with network) counts as granted; network only or off are reported as such. */
    private fun checkSwitchState(activity: FragmentActivity, permission: Permission, callback: SwitchStateCheckCallback) {
        // Trace: LOCATION_SWITCH_OPEN and LOCATION_SWITCH_GPS_ONLY both go to onGpsOnly,
        // LOCATION_SWITCH_NETWORK_ONLY goes to onNetworkOnly, and every other state goes to
        // onSwitchOff; onSwitchOn is never called here.
        when (PermissionSwitchUtils.getLocationSwitchState(activity)) {
            PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_OPEN,
            PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY -> callback.onGpsOnly(permission)
            PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY -> callback.onNetworkOnly(permission)
            else -> callback.onSwitchOff(permission)
        }
    }

    /** Location may be used now: the app's location updates start. */
    fun dispatchPermissionGranted(permission: Permission) {
        LocationManager.getInstance().start()
    }

    /**
     * Dialog for a switch state that keeps GPS from working: 0 network only, 1 switched off, 2 on
     * but not usable. "Go to settings" opens the location settings; cancel reports a refusal.
     */
    fun showLocationSwitchDialog(activity: FragmentActivity, callback: RequestCallback?, permission: Permission, type: Int) {
        // Type 0 maps to the power-save text, 1 to the switch-closed text, and 2 or any other
        // number to the unusable text.
        val content = when (type) {
            0 -> R.string.txt_content_permission_power_save_mode
            1 -> R.string.txt_content_permission_location_switch_close
            else -> R.string.kf_location_permission_switch_unusable
        }
        // Only type 1 gets the switch-closed title; 0, 2 and any other type share the
        // service-error title, so type 0 pairs that title with the power-save text.
        val title = if (type == 1) R.string.txt_title_permission_location_switch_close else R.string.txt_titlet_permission_location_service_error
        // Cancel reports a refusal, but going to settings only opens the system location settings
        // and tells the callback nothing.
        showDialog(activity, title.getAsString(), content.getAsString(),
                R.string.cancel.getAsString(), Runnable { callback?.onPermissionDenied(permission) },
                R.string.go_to_settings_page.getAsString(),
                Runnable { activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) })
    }

    override fun getPermission(): Permission = LocationHomePagePermission()

    /** Told the state of the device's location switch after a grant. */
    interface SwitchStateCheckCallback {
        // Called when GPS can be used, whether or not network location is on too.
        fun onGpsOnly(permission: Permission)

        fun onNetworkOnly(permission: Permission)

        // Called for every switch state other than open, GPS only or network only.
        fun onSwitchOff(permission: Permission)

        // checkSwitchState never calls this.
        fun onSwitchOn(permission: Permission)
    }

    companion object {
        /**
         * Built on the first get() and shared after that; the default lazy mode builds it once
         * even when threads race on the first call.
         */
        private val instance: LocationPermission by lazy { LocationPermission() }

        @JvmStatic
        fun get(): LocationPermission = instance
    }
}
