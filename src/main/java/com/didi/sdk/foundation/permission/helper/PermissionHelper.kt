/*
 * Looks up each storage permission text from string resources on every call, with nothing cached;
 * the SD card request pair feeds the tips card while asking, and the denied pair feeds the dialog
 * after a refusal.
 */
package com.didi.sdk.foundation.permission.helper

import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getAsString

/**
 * Texts of the storage (SD card) permission: the tips card shown while asking and the dialog
 * after a refusal.
 */
internal object PermissionHelper {

    fun getSdCardRequestTitle(): String = R.string.kf_sdcard_permission_request_title.getAsString()

    fun getSdCardRequestDesc(): String = R.string.driver_sdk_permission_description_writestore.getAsString()

    fun getSdCardDeniedTitle(): String = R.string.kf_sdcard_permission_denied_title.getAsString()

    fun getSdCardDeniedDesc(): String = R.string.kf_sdcard_permission_denied_desc.getAsString()
}
