/*
 * Describes a camera permission request: CAMERA with request code 3 and scene 0, checked by
 * CameraPermission. It is compulsive but is not checked when a page starts.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

class H5TakePicCameraPermission : PermissionServiceProvider.Permission {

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
     * Only the scene sets this apart from ScanCodeCameraPermission, which has the same code 3 and
     * uses scene 2.
     */
    override fun getScene(): Int {
        return 0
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
