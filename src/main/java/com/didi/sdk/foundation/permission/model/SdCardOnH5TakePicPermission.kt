/*
 * Permission descriptor for write external storage in scene 0. It is not compulsive, uses
 * SdCardPermission as its checker class and is not checked when a page starts.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

class SdCardOnH5TakePicPermission : PermissionServiceProvider.Permission {
    override fun getDesc(): String {
        return "存储"
    }

    override fun getString(): String {
        return "android.permission.WRITE_EXTERNAL_STORAGE"
    }

    /**
     * Request code 5 and checker class match ScanQrCodePermission, so the two descriptors are told
     * apart only by scene and compulsive flag.
     */
    override fun getRequestCode(): Int {
        return 5
    }

    override fun getScene(): Int {
        return 0
    }

    override fun isCompulsive(): Boolean {
        return false
    }

    override fun getCheckerClz(): Class<SdCardPermission> {
        return SdCardPermission::class.java
    }

    override fun checkOnPageStarted(): Boolean {
        return false
    }
}
