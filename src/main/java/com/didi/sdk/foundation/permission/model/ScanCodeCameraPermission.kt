/*
 * Describes the camera permission for scene 2: CAMERA with request code 3, checked by
 * CameraPermission. It is compulsive and is not checked when a page starts.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

class ScanCodeCameraPermission : PermissionServiceProvider.Permission {

    override fun getString(): String {
        return Manifest.permission.CAMERA
    }

    override fun getRequestCode(): Int {
        return 3
    }

    override fun getDesc(): String {
        return "相机"
    }

    /**
     * The scene is the only property that differs from H5TakePicCameraPermission, which uses scene
     * 0.
     */
    override fun getScene(): Int {
        return 2
    }

    override fun getCheckerClz(): Class<CameraPermission> {
        return CameraPermission::class.java
    }

    override fun checkOnPageStarted(): Boolean {
        return false
    }

    override fun isCompulsive(): Boolean {
        return true
    }

}
