/*
 * Reads the location toggle state on the calling thread, then reports it to the callback on the
 * main thread, passing the request through unchanged.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.LocationService
import com.didi.sdk.business.api.PermissionApi
import com.didi.sdk.tools.utils.Schedulers

internal class LocationSwitchStateTask(
        private val callback: LocationPermission.LocationStateCallback,
        private val permission: PermissionApi.PermissionRequest
): () -> Unit {

    override fun invoke() {
        // Read before the main-thread hop, so the callback gets the value captured when the task
        // ran; any value other than 0, 1 or 2 goes to onUnknown.
        val state = LocationService.getInstance().toggleState
        Schedulers.executeOnMainThread {
            when (state) {
                0 -> callback.onEnabled(permission)
                1 -> callback.onDisabled(permission)
                2 -> callback.onRestricted(permission)
                else -> callback.onUnknown(permission)
            }
        }
    }

}
