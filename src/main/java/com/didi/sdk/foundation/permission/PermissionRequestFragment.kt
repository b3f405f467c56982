/*
 * Each request or settings visit gets a fresh request code, stored with its callback. The answer
 * arrives in onRequestPermissionsResult or onActivityResult. take then removes the entry, and
 * deliver records the answer through PermissionHelper.saveAnswer before telling the callback.
 */
package com.didi.sdk.foundation.permission

import android.content.Intent
import android.content.pm.PackageManager
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.PermissionServiceProvider.Permission
import com.didi.sdk.business.api.PermissionServiceProvider.RequestCallback

/**
 * A fragment without a view, added to the activity that asks, that makes the system request (or
 * opens the settings page) and hands the answer to the waiting callback.
 */
internal class PermissionRequestFragment : Fragment() {

    private class Waiting(val permission: Permission, val callback: RequestCallback?)

    private val waiting = SparseArray<Waiting>()
    /**
     * Codes start at 1 and only grow, so entries never collide within one fragment instance.
     */
    private var nextCode = 1

    fun request(permission: Permission, callback: RequestCallback?) {
        val code = nextCode++
        waiting.put(code, Waiting(permission, callback))
        @Suppress("DEPRECATION")
        requestPermissions(arrayOf(permission.getString()), code)
    }

    fun openSettings(permission: Permission, callback: RequestCallback?) {
        val code = nextCode++
        waiting.put(code, Waiting(permission, callback))
        @Suppress("DEPRECATION")
        startActivityForResult(PermissionHelper.settingsIntent(requireContext()), code)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // An unknown code returns without calling anyone, which is what a new instance with an
        // empty map does.
        val entry = take(requestCode) ?: return
        // An empty answer means the request was cancelled, which counts as a refusal.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        deliver(entry, granted)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val entry = take(requestCode) ?: return
        // The settings page gives no permission answer, so resultCode is ignored and the grant is
        // read again.
        deliver(entry, PermissionHelper.isGranted(context, entry.permission.getString()))
    }

    /**
     * Removing the entry means each code is answered at most once.
     */
    private fun take(requestCode: Int): Waiting? {
        val entry = waiting.get(requestCode)
        waiting.remove(requestCode)
        return entry
    }

    private fun deliver(entry: Waiting, granted: Boolean) {
        // Saved before the callback runs, so isDenied already reflects this answer inside the
        // callback.
        PermissionHelper.saveAnswer(activity, entry.permission, granted)
        if (granted) {
            entry.callback?.onPermissionGranted(entry.permission)
        } else {
            entry.callback?.onPermissionDenied(entry.permission)
        }
    }

    companion object {
        private const val TAG = "kf_permission_request"

        /** The activity's fragment, added now when it has none. */
        fun of(activity: FragmentActivity): PermissionRequestFragment {
            // Looking up by tag reuses the activity's single fragment, so all waiting entries stay
            // in one map.
            val manager = activity.supportFragmentManager
            (manager.findFragmentByTag(TAG) as? PermissionRequestFragment)?.let { return it }
            val fragment = PermissionRequestFragment()
            // commitNow adds the fragment synchronously, so request can use it at once. Allowing
            // state loss lets this run after the activity has saved its state.
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            return fragment
        }
    }
}
