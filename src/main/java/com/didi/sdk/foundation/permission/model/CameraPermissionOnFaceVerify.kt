/*
 * Describes the camera permission as asked for during face verification, giving the permission
 * service the checker class, request code, scene and flags it reads.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * Camera permission for face verification (scene [CameraPermission.SCENE_FACE_VERITY]); the check
 * cannot go on without it, so it is compulsive.
 */
class CameraPermissionOnFaceVerify : PermissionServiceProvider.Permission {
    override fun getCheckerClz(): Class<CameraPermission> = CameraPermission::class.java
    override fun getString(): String = Manifest.permission.CAMERA
    override fun getScene(): Int = CameraPermission.SCENE_FACE_VERITY
    override fun getRequestCode(): Int = 3
    /**
     * The description is a fixed literal rather than a string resource, so it is the same in every
     * locale.
     */
    override fun getDesc(): String = "相机"
    override fun isCompulsive(): Boolean = true
    override fun checkOnPageStarted(): Boolean = false
}
