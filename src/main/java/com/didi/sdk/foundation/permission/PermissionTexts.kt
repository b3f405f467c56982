/*
 * Looks up each camera permission text from string resources anew on every call, with nothing
 * cached; the request title and description go with the tips card, the denied pair with the
 * refusal dialog.
 */
package com.didi.sdk.foundation.permission

/**
 * Texts of the camera permission: the tips card shown while asking and the dialog after a refusal.
 */
internal object PermissionTexts {

    fun getRequestTitle(): String = R.string.kf_camera_permission_request_title.getAsString()

    fun getRequestDesc(): String = R.string.driver_sdk_permission_description_camera.getAsString()

    fun getDeniedTitle(): String = R.string.kf_camera_permission_denied_title.getAsString()

    fun getDeniedDesc(): String = R.string.kf_camera_permission_denied_desc.getAsString()
}
