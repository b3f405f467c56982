/*
 * Wraps the app's permission helper for the recorder. requestRecordPermission runs the microphone
 * request through AudioPermissionHelper's request object. requestPermission is the general path:
 * it answers from the current state when it can, otherwise it asks the system, and each of its
 * paths ends in one call on the Callback. permissionOf turns a permission string into the helper's
 * Permission model.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import android.Manifest;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PermissionServiceProvider;
import com.didi.sdk.foundation.permission.PermissionHelper;
import com.didi.sdk.foundation.permission.model.RecordPermission;
import com.peltelin.driver.gsui.audiorecorder.dialog.AudioPermissionHelper;

/**
 * The recorder's permission requests, made through the app's permission helper.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /**
     * Asks for the microphone on the activity; a refusal also shows the go-to-settings prompt.
     */
    public static void requestRecordPermission(Activity activity, Callback callback) {
        AudioPermissionHelper.PermissionRequest request =
                new AudioPermissionHelper.PermissionRequest(activity, Manifest.permission.RECORD_AUDIO, callback);
        // The same request object is both started and handed to PermissionRequestCallback, along
        // with the activity and the permission name.
        request.start(new PermissionRequestCallback(activity, Manifest.permission.RECORD_AUDIO, request));
    }

    /**
     * Answers at once when the permission is held, or when there is no page to ask on or the
     * driver refused it for good; otherwise the system asks the driver.
     */
    public static void requestPermission(final Activity activity, final String permission, final Callback callback) {
        if (PermissionHelper.isGranted(activity, permission)) {
            callback.onGranted(activity, permission);
            return;
        }
        // The cast in the third test is reached only when the first test passed, since || stops at
        // the first true operand.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()
                || PermissionHelper.isDenied((FragmentActivity) activity, permission)) {
            // Here needGoSettings is true for a finishing or refused-for-good FragmentActivity. It
            // is false when the activity is not a FragmentActivity, since no request can be made
            // there.
            callback.onDenied(activity, permission, activity instanceof FragmentActivity);
            return;
        }
        final FragmentActivity page = (FragmentActivity) activity;
        PermissionHelper.requestPermission(page, permissionOf(permission), new PermissionServiceProvider.RequestCallback() {
            @Override
            public void onPermissionGranted(@NonNull PermissionServiceProvider.Permission p) {
                callback.onGranted(page, permission);
            }

            @Override
            public void onPermissionDenied(@NonNull PermissionServiceProvider.Permission p) {
                // The flag is read again after the refusal, so it reflects whether this answer
                // left the permission refused for good.
                callback.onDenied(page, permission, PermissionHelper.isDenied(page, permission));
            }
        });
    }

    /**
     * The microphone uses the shared RecordPermission model for starting a record. Any other
     * permission gets a minimal model: scene and request code 0, not compulsive, no check when a
     * page starts, and its own name as description.
     */
    private static PermissionServiceProvider.Permission permissionOf(String permission) {
        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return RecordPermission.get().getOnStartRecord();
        }
        return new PermissionServiceProvider.Permission() {
            @Override
            public Class<?> getCheckerClz() {
                return PermissionUtil.class;
            }

            @Override
            public String getString() {
                return permission;
            }

            @Override
            public int getScene() {
                return 0;
            }

            @Override
            public int getRequestCode() {
                return 0;
            }

            @Override
            public String getDesc() {
                return permission;
            }

            @Override
            public boolean isCompulsive() {
                return false;
            }

            @Override
            public boolean checkOnPageStarted() {
                return false;
            }
        };
    }

    /** The answer to a request; needGoSettings: only the settings page can grant it now. */
    public interface Callback {
        void onGranted(Activity activity, String permission);

        void onDenied(Activity activity, String permission, boolean needGoSettings);
    }
}
