/*
 * A Runnable that defers a phone-info denial: when run, it passes the stored activity, callback
 * and permission to PhoneInfoPermission.handlePermissionDenied, in that method's argument order.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider

internal class PhoneInfoDeniedTask(
        private val phoneInfoPermission: PhoneInfoPermission,
        private val activity: FragmentActivity,
        private val permission: PermissionServiceProvider.Permission,
        private val callback: PermissionServiceProvider.RequestCallback
): Runnable {

    override fun run() {
        phoneInfoPermission.handlePermissionDenied(activity, callback, permission)
    }

}
