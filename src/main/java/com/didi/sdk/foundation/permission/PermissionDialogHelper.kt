/*
 * Reads the microphone tips dialog's strings from resources on each call: the title and three
 * contents, one for each case the caller names.
 */
package com.didi.sdk.foundation.permission

/**
 * Texts of the microphone dialogs.
 */
internal object PermissionDialogHelper {

    fun title(): String = R.string.kf_mic_permission_tips_dialog_title.getAsString()

    fun autoEndOffContent(): String = R.string.kf_mic_permission_tips_dialog_content_for_auto_end_off.getAsString()

    fun jsCallContent(): String = R.string.kf_mic_permission_tips_dialog_content_for_js_call.getAsString()

    fun startOffContent(): String = R.string.kf_mic_permission_tips_dialog_content_for_start_off.getAsString()
}
