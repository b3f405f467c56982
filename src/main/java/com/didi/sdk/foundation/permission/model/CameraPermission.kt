/*
 * Camera permission behaviour built on AbsPermission: the request description, what happens on
 * grant, and what happens on denial. It also provides factories for the Permission objects used in
 * each scene. On grant the callback is told at once. On denial a dialog offers two choices, and
 * each choice is wired to its own Runnable. A single lazily created instance is shared through
 * get().
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.foundation.permission.PermissionTexts
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getAsString

class CameraPermission : AbsPermission(), PermissionServiceProvider.CameraPermission {

    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: Permission) {
        // The same shared title and description are shown no matter which Permission is being
        // requested.
        showPermissionRequestDesc(activity, PermissionTexts.getRequestTitle(), PermissionTexts.getRequestDesc())
    }

    override fun handlePermissionGranted(activity: FragmentActivity, callback: RequestCallback?, permission: Permission) {
        callback?.onPermissionGranted(permission)
    }

    override fun handlePermissionDenied(activity: FragmentActivity, callback: RequestCallback?, permission: Permission) {
        // The callback is not called here. It is handed to CallbackNotifyRunnable for the not_open
        // choice and to PermissionRequestRunnable for the go_open choice. That second Runnable
        // receives this instance, so choosing go_open routes back through this class's own request
        // flow.
        showDialog(activity, PermissionTexts.getDeniedTitle(), PermissionTexts.getDeniedDesc(), R.string.not_open.getAsString(), CallbackNotifyRunnable(callback, permission), R.string.go_open.getAsString(), PermissionRequestRunnable(this, activity, permission, callback))
    }

    override fun getOnFaceVerify(): Permission {
        // Each call builds a new object rather than reusing one, as do the two factories below.
        return CameraPermissionOnFaceVerify()
    }

    override fun getOnH5TakePic(): Permission {
        return H5TakePicCameraPermission()
    }

    override fun getOnScanCode(): Permission {
        return CameraPermissionImpl()
    }

    companion object {
        const val SCENE_FACE_VERITY = 0
        const val SCENE_H5_TAKE_PIC = 1
        const val SCENE_SCAN_CODE = 2

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to get() still create
         * exactly one instance.
         */
        private val instance: CameraPermission by lazy { CameraPermission() }

        /**
         * Returns the shared instance.
         */
        @JvmStatic
        fun get(): CameraPermission {
            return instance
        }
    }
}
