/*
 * A singleton storage permission that overrides AbsPermission hooks. The request hook shows the
 * SD-card title and text, and a grant goes straight to the callback. A denial tells the callback
 * and then offers a dialog to request again.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.helper.PermissionHelper
import com.didi.sdk.foundation.permission.getAsString

class SdCardPermission : AbsPermission(), PermissionServiceProvider.SdCardPermission {
    companion object {
        const val SCENE_SAVE_IMAGE = 0
        const val SCENE_SCAN_QR_CODE = 1
        /**
         * get creates this on first use, and lazy's default mode synchronizes that creation, so
         * every caller shares one instance.
         */
        private val instance by lazy { SdCardPermission() }

        @JvmStatic
        fun get(): SdCardPermission = instance
    }

    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission) {
        showPermissionRequestDesc(activity, PermissionHelper.getSdCardRequestTitle(), PermissionHelper.getSdCardRequestDesc())
    }

    override fun handlePermissionGranted(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        callback?.onPermissionGranted(permission)
    }

    override fun handlePermissionDenied(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        callback?.onPermissionDenied(permission)
        // The callback hears of the denial before the dialog shows. The positive button calls
        // request again with the same activity, permission and callback.
        showDialog(activity, PermissionHelper.getSdCardDeniedTitle(), PermissionHelper.getSdCardDeniedDesc(), R.string.not_open.getAsString(), positiveBtn = R.string.go_open.getAsString(), positiveClick = Runnable { request(activity, permission, callback) })
    }

    /**
     * Each call builds a new instance. getPermission returns the same type as getOnH5TakePic.
     */
    override fun getOnH5TakePic(): PermissionServiceProvider.Permission = SdCardOnH5TakePicPermission()
    override fun getOnScanQrCode(): PermissionServiceProvider.Permission = ScanQrCodePermission()

    /** The permission a page asks for when it names no scene: saving images. */
    override fun getPermission(): PermissionServiceProvider.Permission = SdCardOnH5TakePicPermission()
}
