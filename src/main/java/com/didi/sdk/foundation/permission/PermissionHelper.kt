/*
 * A stateless helper whose methods either ask Android directly or hand off to PermissionManager
 * and PermissionRequestFragment. The fragment runs the system request or the settings page and
 * reports back through saveAnswer. saveAnswer keeps the don't-ask-again flag in
 * PermissionManager.storage, and isDenied reads that flag together with the system's rationale
 * flag.
 */
package com.didi.sdk.foundation.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.PermissionServiceProvider.CheckCallback
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback

/**
 * The system side of permissions: reads the grant state, makes the system request through
 * [PermissionRequestFragment] and opens the app's settings page.
 */
object PermissionHelper {

    /** Stored flag: the last refusal came with the system's "don't ask again". */
    private const val KEY_NEVER_ASK = "never_ask_"

    /** Whether the app holds the manifest permission; a null context means the app context. */
    @JvmStatic
    fun isGranted(context: Context?, permission: String): Boolean {
        // checkSelfPermission only reads the grant, and any of the app's contexts gives the same
        // answer.
        val ctx = context ?: ContextProviderService.getInstance().appContext
        return ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Refused for good: the driver refused it with "don't ask again" and the system still would
     * not show its request, so asking would be answered with a refusal at once.
     */
    @JvmStatic
    fun isDenied(activity: FragmentActivity, permission: String): Boolean {
        // Both parts are needed. Before the first request the rationale flag is also false, so
        // without the stored flag a permission never asked for would look refused.
        return PermissionManager.storage.getBoolean(KEY_NEVER_ASK + permission)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
    }

    /** Makes the system request; the answer goes to the callback. */
    @JvmStatic
    fun requestPermission(activity: FragmentActivity, permission: Permission, callback: RequestCallback?) {
        // The fragment is found or added on this activity and keeps the callback until the answer
        // comes.
        PermissionRequestFragment.of(activity).request(permission, callback)
    }

    /** Opens the app's settings page; back from there, the callback hears the state it finds. */
    @JvmStatic
    fun goToSettings(activity: FragmentActivity, permission: Permission, callback: RequestCallback?) {
        PermissionRequestFragment.of(activity).openSettings(permission, callback)
    }

    /** Checks without asking: 0 when held, -1 when not; the callback hears the same. */
    @JvmStatic
    fun checkPermission(permission: Permission, callback: CheckCallback?): Int {
        // The return value does not wait for the async check. It is read at once with isGranted on
        // the app context.
        PermissionManager.checkPermissionAsync(permission, false, callback)
        return if (isGranted(null, permission.getString())) 0 else -1
    }

    /** Asks on the activity in front; with justCheck it only reports the state it finds. */
    @JvmStatic
    fun requestPermission(permission: Permission, justCheck: Boolean, callback: RequestCallback?) {
        // justCheck reads the grant now and answers synchronously, without showing any request.
        if (justCheck) {
            if (isGranted(null, permission.getString())) {
                callback?.onPermissionGranted(permission)
            } else {
                callback?.onPermissionDenied(permission)
            }
            return
        }
        PermissionManager.requestPermission(permission, callback)
    }

    @JvmStatic
    fun checkPermissionSync(permission: Permission, force: Boolean): Boolean {
        return PermissionManager.checkPermissionSync(permission, force)
    }

    /** Opens the app's page in the system settings. */
    @JvmStatic
    fun openAppSettings(context: Context, requestCode: String) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        val intent = settingsIntent(context)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    internal fun settingsIntent(context: Context): Intent {
        // The package URI selects this app's details page in the system settings.
        return Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
    }

    /** Keeps what the system answered, for [isDenied] and the non-compulsive rule. */
    internal fun saveAnswer(activity: Activity?, permission: Permission, granted: Boolean) {
        val key = KEY_NEVER_ASK + permission.getString()
        // A grant clears the flag, so a later refusal is judged afresh.
        if (granted) {
            PermissionManager.storage.remove(key)
            return
        }
        PermissionManager.storePermissionDeniedFlag(permission)
        // Right after a refusal, a false rationale flag means the system will not show the request
        // again. With no activity, the flag is left unset.
        if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.getString())) {
            PermissionManager.storage.putBoolean(key, true)
        }
    }
}
