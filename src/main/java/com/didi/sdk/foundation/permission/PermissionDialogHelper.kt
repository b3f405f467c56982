/*
 * Gives fixed answers for the microphone dialogs. Each text is a string resource read through
 * getAsString, and each call makes a new RecordPermissionImpl. The callback is always null, so
 * nothing hears the outcome of a request made with it.
 */
package com.didi.sdk.foundation.permission

import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.foundation.permission.model.RecordPermissionImpl

/**
 * Texts of the microphone dialogs, and the request they stand for: the plain microphone
 * permission, with no caller waiting for it.
 */
internal object PermissionDialogHelper {

    fun requestCallback(): RequestCallback? = null

    fun requestPermission(): Permission = RecordPermissionImpl()

    fun title(): String = R.string.kf_mic_permission_tips_dialog_title.getAsString()

    fun autoEndOffContent(): String = R.string.kf_mic_permission_tips_dialog_content_for_auto_end_off.getAsString()

    fun jsCallContent(): String = R.string.kf_mic_permission_tips_dialog_content_for_js_call.getAsString()

    fun startOffContent(): String = R.string.kf_mic_permission_tips_dialog_content_for_start_off.getAsString()
}
