/*
 * Runnable that, when run, shows a permission dialog on the given activity through the shared
 * PermissionDialogHelper instance, passing itself wrapped in a RequestRunnable so its fields
 * travel with it.
 */
package com.didi.sdk.foundation.permission.model

import androidx.fragment.app.FragmentActivity

import com.didi.sdk.business.api.PermissionDialogHelper
import com.didi.sdk.business.api.PermissionServiceProvider

class PermissionDialogRunnable constructor(val locationPermission: LocationPermission, val activity: FragmentActivity, val requestCode: Int, val permission: PermissionServiceProvider.Permission) : Runnable{
    override fun run() {
        PermissionDialogHelper.getInstance()
            .show(activity, RequestRunnable(this))
    }
}
