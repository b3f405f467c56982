/*
 * Wraps one permission request for the recorder. start decides whether a rationale dialog comes
 * before the system request. The answer goes first to the settings prompt, then to the caller's
 * callback.
 */
package com.peltelin.driver.gsui.audiorecorder.dialog;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.audiorecorder.utils.PermissionUtil;

/**
 * The recorder's way of asking for a permission.
 */
public final class AudioPermissionHelper {

    private AudioPermissionHelper() {
    }

    /**
     * One request: a driver who refused once is told first why the permission is needed; a
     * refusal shows the go-to-settings prompt; the caller hears the answer either way.
     */
    public static final class PermissionRequest implements PermissionUtil.Callback {
        private final Activity activity;
        private final String permission;
        private final PermissionUtil.Callback callback;
        /**
         * The prompt listener is given this request and hears each answer before the caller does.
         */
        private final PermissionListener prompt = new PermissionListener(this);

        public PermissionRequest(Activity activity, String permission, PermissionUtil.Callback callback) {
            this.activity = activity;
            this.permission = permission;
            this.callback = callback;
        }

        /** ask makes the system request, with this request as its callback. */
        public void start(final ConfirmListener ask) {
            // shouldShowRequestPermissionRationale is true only after an earlier refusal without
            // "don't ask again", so a first request goes straight to the system; a null or
            // finishing page also asks at once.
            if (activity != null && !activity.isFinishing()
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                // The dialog's confirm runs ask, so the system request waits for the driver.
                DialogHelper.showDialog(activity, activity.getString(R.string.record_auto_end_off_tips),
                        activity.getString(R.string.pls_allow_record_permission), ask::onConfirm);
            } else {
                ask.onConfirm();
            }
        }

        @Override
        public void onGranted(Activity activity, String permission) {
            prompt.onGranted(activity, permission);
            callback.onGranted(activity, permission);
        }

        @Override
        public void onDenied(Activity activity, String permission, boolean needGoSettings) {
            // Prompt first, then the caller, in the same order as for a grant.
            prompt.onDenied(activity, permission, needGoSettings);
            callback.onDenied(activity, permission, needGoSettings);
        }
    }
}
