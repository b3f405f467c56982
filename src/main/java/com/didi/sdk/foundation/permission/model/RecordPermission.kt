/*
 * Manages the microphone (RECORD_AUDIO) permission through one shared instance, reached with
 * get(). A grant or a denial from the inherited permission flow is logged, and its follow-up is
 * posted to the main thread as a task. Each of the four show*Dialog methods first dismisses
 * whatever dialog is tracked for the permission's request code. It then shows a
 * cancel/go-to-settings dialog whose buttons run Runnables specific to that scene. Dialogs are
 * tracked in _dialogs by weak reference, and the per-scene getters hand out fresh Permission
 * objects for the JS-call, listening-order, start-off and start-record cases.
 */
package com.didi.sdk.foundation.permission.model

import android.Manifest
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.PermissionServiceProvider
import com.didi.sdk.business.api.RecordService
import com.didi.sdk.foundation.permission.PermissionHelper
import com.didi.sdk.foundation.permission.PermissionManager
import com.didi.sdk.foundation.permission.PermissionDialogHelper
import com.didi.sdk.foundation.permission.R
import com.didi.sdk.foundation.permission.getAsString
import com.didi.sdk.tools.utils.Schedulers
import java.lang.ref.WeakReference
import java.util.WeakHashMap

class RecordPermission : AbsPermission(), PermissionServiceProvider.RecordPermission {

    /**
     * One Runnable instance is shared across calls; createDismissTask hands out this same object,
     * not a new one.
     */
    internal val _tripDialogTimeoutTask: Runnable = DialogTimeoutTask

    /**
     * Maps a request code to its open dialog. Both the map keys and the dialog are held weakly,
     * and a cleared reference just yields null in clearRelatedDialog.
     */
    internal val _dialogs = WeakHashMap<Int, WeakReference<DialogFragment>>()

    /**
     * Shows why the microphone is asked for while the system asks.
     */
    override fun performShowPermissionRequestDesc(activity: FragmentActivity, permission: PermissionServiceProvider.Permission) {
        showPermissionRequestDesc(activity, R.string.kf_mic_permission_request_title.getAsString(), R.string.driver_sdk_permission_description_recording.getAsString())
    }

    override fun handlePermissionGranted(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        // Grant and deny log the same type and value, so the event shows that an answer arrived,
        // not which one.
        trackRecordEvent(4, "1")
        // The callback work runs in a task posted to the main thread, not inline in this call.
        Schedulers.executeOnMainThread(RecordPermissionGrantedTask(this, callback, permission))
    }

    override fun handlePermissionDenied(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission) {
        trackRecordEvent(4, "1")
        Schedulers.executeOnMainThread(RecordPermissionDeniedTask(this, permission, callback, activity))
    }

    internal fun showAutoEndOffDialog(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission): DialogFragment? {
        // Dismisses any dialog already tracked under this permission's request code, so two
        // prompts for it are not left open together.
        clearRelatedDialog(permission)
        return showDialog(activity,
            PermissionDialogHelper.title(),
            PermissionDialogHelper.autoEndOffContent(),
            negativeBtn = R.string.cancel.getAsString(),
            negativeClick = TrackRunnable,
            positiveBtn = R.string.go_to_settings_page.getAsString(),
            positiveClick = PermissionRunnable(this, activity, permission, callback))
    }

    internal fun showJsCallTipsDialog(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission): DialogFragment? {
        clearRelatedDialog(permission)
        return showDialog(activity,
            PermissionDialogHelper.title(),
            PermissionDialogHelper.jsCallContent(),
            negativeBtn = R.string.cancel.getAsString(),
            negativeClick = TrackingRunnable,
            positiveBtn = R.string.go_to_settings_page.getAsString(),
            positiveClick = PermissionRequestRunnable2(this, activity, permission, callback))
    }

    internal fun showStartOffInterceptDialog(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission): DialogFragment? {
        clearRelatedDialog(permission)
        return showDialog(activity,
            PermissionDialogHelper.title(),
            PermissionDialogHelper.startOffContent(),
            negativeBtn = R.string.cancel.getAsString(),
            negativeClick = DenyRecordCancelRunnable(this),
            positiveBtn = R.string.go_to_settings_page.getAsString(),
            positiveClick = DenyFullRecordRunnable(this, activity, permission, callback))
    }

    internal fun showTripRecordDeniedDialog(activity: FragmentActivity, callback: PermissionServiceProvider.RequestCallback?, permission: PermissionServiceProvider.Permission): DialogFragment? {
        clearRelatedDialog(permission)
        // Uses fixed mic-tips strings instead of PermissionDialogHelper and passes no
        // negativeClick, so cancel gets showDialog's default.
        return showDialog(activity,
            R.string.kf_mic_permission_tips_dialog_title.getAsString(),
            R.string.kf_mic_permission_tips_dialog_content_for_trip_check.getAsString(),
            negativeBtn = R.string.cancel.getAsString(),
            positiveBtn = R.string.go_to_settings_page.getAsString(),
            positiveClick = RecordPermissionRunnable(this, activity, permission, callback))
    }

    override fun clearRelatedDialog(permission: PermissionServiceProvider.Permission) {
        // Example: for request code 3 whose dialog was already collected, the entry is removed,
        // get() returns null and nothing is dismissed.
        val reference = _dialogs[permission.requestCode]
        if (reference != null) {
            _dialogs.remove(permission.requestCode)
            val dialog = reference.get()
            dialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * Each scene getter builds a new Permission object on every call.
     */
    override fun getOnJsCall(): PermissionServiceProvider.Permission = RecordPermissionImpl()

    override fun getOnListeningOrder(): PermissionServiceProvider.Permission = RecordPermissionOnListeningOrder()

    override fun getOnStartOff(): PermissionServiceProvider.Permission = RecordPermissionOnStartRecord()

    override fun getOnStartRecord(): PermissionServiceProvider.Permission = RecordAudioPermission()

    override fun checkSelfPermission(): Boolean {
        val context = ContextProviderService.getInstance().context
        // Checks the live system grant state of RECORD_AUDIO with the context from
        // ContextProviderService.
        return PermissionHelper.isGranted(context, Manifest.permission.RECORD_AUDIO)
    }

    /** The permission a page asks for when it names no scene. */
    override fun getPermission(): PermissionServiceProvider.Permission = RecordPermissionImpl()

    /** Keeps the answer: the refused flag of this permission is set on a refusal, cleared on a grant. */
    fun savePermission(permission: PermissionServiceProvider.Permission) {
        // The stored boolean is the negation of the grant check: granted writes false and not
        // granted writes true, under permission.key.
        PermissionManager.storage.putBoolean(permission.key, !PermissionHelper.isGranted(null, permission.getString()))
    }

    /** Closes the start-off dialog once the driver chose to grant the permission in full. */
    internal val denyFullRecordDialog = Runnable {
        // Looks up the start-off scene constant 0 as the key; if nothing is stored or the dialog
        // was collected, the ?. chain does nothing.
        _dialogs[RecordPermission.SCENE_START_OFF]?.get()?.dismissAllowingStateLoss()
    }

    /** A refusal the driver wants to undo: off to the settings page, back with the state found there. */
    fun finishDeniedRequest(activity: FragmentActivity, permission: PermissionServiceProvider.Permission,
                            callback: PermissionServiceProvider.RequestCallback?) {
        goToPermissionSettingsPage(activity, permission, callback)
    }

    companion object {

        /**
         * Scene numbers run from 0 to 3; in this class only SCENE_START_OFF is read, as a _dialogs
         * key.
         */
        const val SCENE_START_OFF = 0
        const val SCENE_LISTENING_ORDER = 1
        const val SCENE_JS_CALL = 2
        const val SCENE_TRIP_RECORD = 3

        /**
         * lazy defaults to synchronized mode, so the instance is built once on the first get(),
         * even if threads race.
         */
        private val instance by lazy {
            RecordPermission()
        }

        @JvmStatic
        fun get(): RecordPermission {
            return instance
        }

        /** Dismisses the auto-end-off dialog once the deny duration is over. */
        fun createDismissTask(recordPermission: RecordPermission): Runnable = recordPermission._tripDialogTimeoutTask

        /** Reports the end of the cancelled request. */
        fun getCancelRunnable(recordPermission: RecordPermission): Runnable = RecordStatusReportRunnable

         /**
          * A null logger drops the event without error.
          */
         fun trackRecordEvent(type: Int, param: String) {
            val service = RecordService.getInstance()
            service.logger?.log(type, param)
        }
    }

}
