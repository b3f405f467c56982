/*
 * Permission descriptor for write external storage in scene 1. It is marked compulsive, uses
 * SdCardPermission as its checker class and is not checked when a page starts.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

class ScanQrCodePermission : PermissionServiceProvider.Permission {
    override fun getDesc(): String {
        return "存储"
    }

    override fun getString(): String {
        return "android.permission.WRITE_EXTERNAL_STORAGE"
    }

    override fun getRequestCode(): Int {
        return 5
    }

    override fun getScene(): Int {
        return 1
    }

    override fun isCompulsive(): Boolean {
        return true
    }

    /**
     * Shares request code 5, checker class, description and permission string with
     * SdCardOnH5TakePicPermission; only scene and compulsive flag differ.
     */
    override fun getCheckerClz(): Class<SdCardPermission> {
        return SdCardPermission::class.java;
    }

    override fun checkOnPageStarted(): Boolean {
        return false
    }
}
