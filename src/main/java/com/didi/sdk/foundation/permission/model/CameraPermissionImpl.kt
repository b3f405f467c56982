/*
 * Describes the camera permission: the Manifest CAMERA string, CameraPermission as checker class,
 * a fixed scene and request code, and 相机 as desc. Because isCompulsive is false, an earlier
 * refusal makes AbsPermission.request deny without asking again.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * 相机权限实现类
 */
internal class CameraPermissionImpl : PermissionServiceProvider.Permission {
    override fun getCheckerClz(): Class<CameraPermission> {
        return CameraPermission::class.java
    }

    override fun getString(): String {
        return Manifest.permission.CAMERA
    }

    override fun getScene(): Int {
        return 1
    }

     override fun getRequestCode(): Int {
        return 3
    }

    override fun getDesc(): String {
        return "相机"
    }

    override fun isCompulsive(): Boolean {
        return false
    }

    override fun checkOnPageStarted(): Boolean {
        return false
    }


}
