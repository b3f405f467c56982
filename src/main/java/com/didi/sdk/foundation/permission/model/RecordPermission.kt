package com.didi.sdk.foundation.permission.model

import android.Manifest
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.RecordService
import com.didi.sdk.foundation.permission.PermissionChecker
import com.didi.sdk.foundation.permission.PermissionDialogHelper
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getString
import com.didi.sdk.tools.utils.Schedulers
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Process-wide singleton obtained through get(); it implements the record-permission contract on
 * top of AbsPermission.
 */
internal class RecordPermission : AbsPermission(), PermissionServiceProvider.RecordPermission {

    private val _tripDialogTimeoutTask: Runnable = DialogTimeoutTask

    /**
     * Keyed by permission.requestCode. The dialog is held weakly so a dismissed or destroyed
     * fragment can still be collected while it sits in the map.
     */
    private val _dialogs = WeakHashMap<Int, WeakReference<DialogFragment>>()

    /**
     * Ignores the permission argument and routes straight to the granted path, using the callback
     * and permission supplied by PermissionDialogHelper.
     */
    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission) {
        handlePermissionGranted(activity, PermissionDialogHelper.requestCallback(), PermissionDialogHelper.requestPermission())
    }

    override fun handlePermissionGranted(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        // Granted and denied both log event type 4 with "1", so this event does not tell the two
        // outcomes apart.
        trackRecordEvent(4, "1")
        // The callback is posted to the main thread, so it may run after this method returns
        // instead of inline.
        Schedulers.executeOnMainThread(GrantedRunnable(this, callback, permission))
    }

    override fun handlePermissionDenied(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        trackRecordEvent(4, "1")
        Schedulers.executeOnMainThread(DeniedRunnable(this, permission, callback, activity))
    }

    private fun showAutoEndOffDialog(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission): DialogFragment {
        // Each show* method first dismisses the dialog already tracked for this requestCode, so at
        // most one dialog per request code is closed before a new one opens.
        clearRelatedDialog(permission)
        return showPermissionDialog(activity,
            PermissionDialogHelper.title(),
            PermissionDialogHelper.autoEndOffContent(),
            cancelText = getString(R.string.cancel),
            cancelAction = TrackRunnable,
            settingsText = getString(R.string.go_to_settings_page),
            settingsAction = PermissionRunnable(this, activity, permission, callback))
    }

    private fun showJsCallTipsDialog(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission): DialogFragment {
        clearRelatedDialog(permission)
        return showPermissionDialog(activity,
            PermissionDialogHelper.title(),
            PermissionDialogHelper.jsCallContent(),
            cancelText = getString(R.string.cancel),
            cancelAction = TrackingRunnable,
            settingsText = getString(R.string.go_to_settings_page),
            settingsAction = PermissionRequestRunnable2(this, activity, permission, callback))
    }

    private fun showStartOffInterceptDialog(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission): DialogFragment {
        clearRelatedDialog(permission)
        return showPermissionDialog(activity,
            PermissionDialogHelper.title(),
            PermissionDialogHelper.startOffContent(),
            cancelText = getString(R.string.cancel),
            cancelAction = DenyRecordCancelRunnable(this),
            settingsText = getString(R.string.go_to_settings_page),
            settingsAction = DenyFullRecordRunnable(this, activity, permission, callback))
    }

    private fun showTripRecordDeniedDialog(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission): DialogFragment {
        clearRelatedDialog(permission)
        // This dialog passes no cancelAction, unlike the other three, so cancelling runs no extra
        // runnable here.
        return showPermissionDialog(activity,
            getString(R.string.kf_mic_permission_tips_dialog_title),
            getString(R.string.kf_mic_permission_tips_dialog_content_for_trip_check),
            cancelText = getString(R.string.cancel),
            settingsText = getString(R.string.go_to_settings_page),
            settingsAction = PermissionDialogRunnable(this, activity, permission, callback))
    }

    override fun clearRelatedDialog(permission: PermissionServiceProvider.Permission) {
        val reference = _dialogs[permission.requestCode]
        if (reference != null) {
            // The entry is removed even when the weak reference has already been cleared, so a
            // stale key never stays in the map.
            _dialogs.remove(permission.requestCode)
            val dialog = reference.get()
            // State-loss dismissal lets this run after the host activity has saved its state
            // without throwing.
            dialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * Each getter returns a new Permission instance on every call rather than a shared one.
     */
    override fun getOnJsCall(): PermissionServiceProvider.Permission = RecordPermissionImpl()

    override fun getOnListeningOrder(): PermissionServiceProvider.Permission = ListeningOrderPermission()

    override fun getOnStartOff(): PermissionServiceProvider.Permission = StartOffPermission()

    override fun getOnStartRecord(): PermissionServiceProvider.Permission = RecordAudioPermission()

    override fun checkSelfPermission(): Boolean {
        val context = ContextProviderService.getInstance().context
        return PermissionChecker.checkPermission(context, Manifest.permission.RECORD_AUDIO)
    }

    companion object {

        const val SCENE_START_OFF = 0
        const val SCENE_LISTENING_ORDER = 1
        const val SCENE_JS_CALL = 2
        const val SCENE_TRIP_RECORD = 3

        /**
         * Created lazily on first get(), with the default synchronized lazy initialisation.
         */
        private val instance by lazy {
            RecordPermission()
        }

        @JvmStatic
        fun get(): RecordPermission {
            return instance
        }

         fun trackRecordEvent(type: Int, param: String) {
            val service = RecordService.getInstance()
            // Logging is skipped when the service has no logger.
            service.logger?.log(type, param)
        }
    }

}
