/*
 * Routes runtime permission requests and checks to one of five AbsPermission handlers, chosen by
 * the permission's checker class, and passes each handler the current foreground FragmentActivity.
 * The request method and both check methods follow the same order: resolve the activity, then look
 * up the handler, then delegate. Without a usable activity they throw IllegalStateException in
 * debug builds but return a fixed fallback answer in release builds. A per-permission denied flag
 * is kept in a key-value store, and a toast pointing to the system settings can be posted to the
 * main thread.
 */
package com.didi.sdk.foundation.permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.KVStorageService
import com.didi.sdk.business.api.PermissionServiceProvider.CheckCallback
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback
import com.didi.sdk.foundation.permission.model.AbsPermission
import com.didi.sdk.foundation.permission.model.CameraPermission
import com.didi.sdk.foundation.permission.model.LocationPermission
import com.didi.sdk.foundation.permission.model.PhoneInfoPermission
import com.didi.sdk.foundation.permission.model.RecordPermission
import com.didi.sdk.foundation.permission.model.SdCardPermission
import com.didi.sdk.tools.utils.Schedulers

/**
 * Description: permission manager
 */
object PermissionManager {

    const val REQUEST_CODE_AUDIO_RECORD = 1
    const val REQUEST_CODE_BACKGROUND_LOCATION = 2
    const val REQUEST_CODE_CAMERA = 3
    const val REQUEST_CODE_FINE_LOCATION = 4
    const val REQUEST_CODE_PHONE_STATE = 5
    const val REQUEST_CODE_SD_CARD = 6

    /**
     * Key-value store named kfpermis that holds the denied flags; storePermissionDeniedFlag writes
     * and isPermissionHasDenied reads the same permission.key entries.
     */
    val storage = KVStorageService.getInstance().getStorage("kfpermis")

    /**
     * Handlers are fetched once, when this object is first initialized. A Permission whose
     * checkerClz is none of these five classes makes the request and check methods throw
     * NullPointerException, but only after an activity was found.
     */
    private val requestHandler = hashMapOf<Class<out AbsPermission>, AbsPermission>(
            LocationPermission::class.java to LocationPermission.get(),
            CameraPermission::class.java to CameraPermission.get(),
            RecordPermission::class.java to RecordPermission.get(),
            SdCardPermission::class.java to SdCardPermission.get(),
            PhoneInfoPermission::class.java to PhoneInfoPermission.get()
    )

    /**
     * Requests the runtime permission through the handler registered for the permission's checker class.
     *
     * @return A permission request result code
     */
    @JvmStatic
    @JvmOverloads
    @Throws(NullPointerException::class)
    fun requestPermission(permission: Permission, callback: RequestCallback? = null): Int {
        // Runs before the handler lookup, so with no current FragmentActivity a release build
        // returns 0 even for a permission that has no handler, while a debug build throws instead.
        val activity = ContextProviderService.getInstance().currentActivity
                as? FragmentActivity
                ?: run {
                    if (AppInfoService.getInstance().isDebug) {
                        throw IllegalStateException("No Activity context was found.")
                    }
                    // release mode backup operation
                    return 0
                }

        val handler = requestHandler[permission.checkerClz]
                ?: throw NullPointerException("No permission request handler was found.")

        // The result code comes from the handler unchanged.
        return handler.request(activity, permission, callback)
    }

    @JvmStatic
    @JvmOverloads
    @Throws(NullPointerException::class)
    fun checkPermissionAsync(
            permission: Permission,
            needPreHandle: Boolean = false,
            callback: CheckCallback? = null
    ) {
        val activity = ContextProviderService.getInstance().currentActivity
                as? FragmentActivity
                ?: run {
                    if (AppInfoService.getInstance().isDebug) {
                        throw IllegalStateException("No Activity context was found.")
                    }
                    // release mode backup operation
                    callback?.onPermissionChecked(permission)
                    return
                }

        val handler = requestHandler[permission.checkerClz]
                ?: throw NullPointerException("No permission checker was found.")

        handler.checkAsync(activity, permission, needPreHandle, callback)
    }

    @JvmStatic
    @JvmOverloads
    @Throws(NullPointerException::class)
    fun checkPermissionSync(permission: Permission, needPreHandle: Boolean = false): Boolean {
        val activity = ContextProviderService.getInstance().currentActivity
                as? FragmentActivity
                ?: run {
                    if (AppInfoService.getInstance().isDebug) {
                        throw IllegalStateException("No Activity context was found.")
                    }
                    // release mode backup operation
                    return true
                }

        val handler = requestHandler[permission.checkerClz]
                ?: throw NullPointerException("No permission checker was found.")

        return handler.checkSync(activity, permission, needPreHandle)
    }

    fun storePermissionDeniedFlag(permission: Permission) {
        // The flag is only ever set to true here; nothing in this object resets it, so
        // isPermissionHasDenied keeps reporting true afterwards.
        storage.putBoolean(permission.key, true)
    }

    fun isPermissionHasDenied(permission: Permission): Boolean {
        return storage.getBoolean(permission.key)
    }

    @JvmStatic
    fun gotoAppSettingPage(context: Context, permissionDesc: String) {
        // Hands the toast runnable to the main thread, so callers on any thread can use this.
        Schedulers.executeOnMainThread(
                GotoSettingsRunnable(context, permissionDesc)
        )
    }
}
