/*
 * When run, passes the location permission, activity, callback and permission held by a
 * PermissionDialogRunnable to LocationPermission.requestLocation.
 */
package com.didi.sdk.foundation.permission.model

/**
 * 请求权限任务
 */
internal class RequestRunnable(private val dialogRunnable: PermissionDialogRunnable) : Runnable {
    override fun run() {
        LocationPermission.requestLocation(dialogRunnable.locationPermission, dialogRunnable.activity, dialogRunnable.callback, dialogRunnable.permission)
    }
}
