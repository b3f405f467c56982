/*
 * Phone information permission behaviour built on AbsPermission. On grant, acquireActivity
 * receives the activity before the callback is told. On denial, the callback is told first, and
 * then a dialog offers to open the permission. The go_open choice runs
 * PhoneInfoPermissionRunnable. The request description uses fixed inline text instead of string
 * resources. A single lazily created instance is reached through get().
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getAsString

class PhoneInfoPermission : AbsPermission(), PermissionServiceProvider.PhoneInfoPermission {
    override fun handlePermissionGranted(activity: FragmentActivity, callback: RequestCallback?, permission: Permission) {
        acquireActivity(activity)
        callback?.onPermissionGranted(permission)
    }

    override fun handlePermissionDenied(activity: FragmentActivity, callback: RequestCallback?, permission: Permission) {
        // Denial is reported before any dialog appears, so callers learn the result even if the
        // user never answers the dialog.
        callback?.onPermissionDenied(permission)
        var title: String
        var desc: String
        // Both branches pick the same two resources. For example, a request code of 0 (H5_TAKE)
        // and a code of 5 show identical text.
        when (permission.getRequestCode()) {
            H5_TAKE -> {
                title = R.string.driver_sdk_permission_description_background_denied_state_phone_title.getAsString()
                desc = R.string.driver_sdk_permission_description_background_denied_state_phone_default.getAsString()
            }
            else -> {
                title = R.string.driver_sdk_permission_description_background_denied_state_phone_title.getAsString()
                desc = R.string.driver_sdk_permission_description_background_denied_state_phone_default.getAsString()
            }
        }

        // The not_open choice is given null because the callback was already notified above.
        // go_open passes this instance along with the original activity, permission and callback.
        showDialog(activity, title, desc, R.string.not_open.getAsString(), null, R.string.go_open.getAsString(), PhoneInfoPermissionRunnable(this, activity, permission, callback))
    }

    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: Permission) {
        if (permission.getRequestCode() != H5_TAKE) {}
        // Runs for every request code, since the check above has an empty body.
        showPermissionRequestDesc(activity, "设备权限使用说明", "用于检测您的设备是否被盗，保障人车一致和账号安全")
    }

    override fun getOnH5Take(): Permission {
        // Returns a new object on every call.
        return PhoneInfoPermissionOnH5Take()
    }

    companion object {
        const val H5_TAKE = 0

        /**
         * The lazy initialization is synchronized by default, so get() always returns the same
         * object.
         */
        private val instance: PhoneInfoPermission by lazy { PhoneInfoPermission() }

        /**
         * Returns the shared instance.
         */
        @JvmStatic
        fun get(): PhoneInfoPermission {
            return instance
        }
    }

}
