/*
 * Checks location permissions and location switches for the driver app, and shows the dialog that
 * asks the user to fix them. ensureLocationPermissions checks fine location on the current
 * activity and then, on Android Q and later, background location. It returns false after showing a
 * guide or a system request. Only when nothing is missing, or no activity is current, does it go
 * on to checkLocationSwitch. The switch check is handed to LocationSwitchManager unless a remote
 * toggle is off, and showLocationSwitchDialog turns a bad switch state into a dialog. The dialog,
 * its confirm action and the button listener are static fields shared with LocationDialogListener,
 * so only one dialog exists at a time.
 */
package com.peltelin.driver.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.peltelin.driver.R;
import com.peltelin.driver.config.AppConfig;
import com.peltelin.driver.gsui.base.ApplicationHolder;
import com.didi.sdk.business.api.ContextProviderService;
import com.peltelin.driver.gsui.base.RawActivity;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.location.LocationSwitchManager;
import com.peltelin.driver.sdk.util.PermissionUtil;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.widget.dialog.CommonDialog;
import com.peltelin.driver.sdk.widget.dialog.DialogListener;

public final class LocationPermissionHelper {

    /**
     * Holds an activity-bound dialog; showDialog replaces it, and LocationDialogListener clears it
     * after either button.
     */
    @SuppressLint("StaticFieldLeak")
    static CommonDialog permissionDialog;
    static DialogCallback dialogCallback;
    /**
     * One listener instance serves every dialog; it reads the current dialog and callback from the
     * static fields above rather than holding its own.
     */
    static DialogListener dialogListener = new LocationDialogListener();

    private static final long LOCATION_TIMEOUT_MS = 5000L;

    private LocationPermissionHelper() {
    }

    public static void startLocationTimeout() {
        // Each call posts a new task instance, so calling twice leaves two timeouts pending, each
        // 5 s out.
        MainHandler.postDelayed(new LocationTimeoutTask(), LOCATION_TIMEOUT_MS);
    }

    public static boolean ensureLocationPermissions() {
        FragmentActivity activity = RawActivity.getCurrentActivity();
        // With no current activity the permission checks are skipped and the method reports true.
        if (activity != null) {
            String[] needed = PermissionUtil.getDeniedPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
            // Fine location comes first: if it is denied, background location is not checked in
            // this call. Request code 1 is used for both requests.
            if (needed.length > 0) {
                // Either explain the permission or ask for it directly
                if (PermissionUtil.shouldShowLocationGuide(RawActivity.getTopActivity())) {
                    PermissionUtil.showPermissionGuide(RawActivity.getTopActivity(), ContextProviderService.getInstance().getContext().getString(R.string.driver_sdk_permission_description_location));
                } else {
                    PermissionUtil.requestPermission(activity, needed[0], 1);
                }
                return false;
            }
            // Background location is a separate permission only from Android Q (API 29), so older
            // versions skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String[] bgNeeded = PermissionUtil.getDeniedPermissions(activity, new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION});
                if (bgNeeded.length > 0) {
                    if (PermissionUtil.shouldShowBackgroundLocationGuide(RawActivity.getTopActivity())) {
                        PermissionUtil.showPermissionGuide(RawActivity.getTopActivity(), ContextProviderService.getInstance().getContext().getString(R.string.driver_sdk_permission_description_background_location));
                    } else {
                        PermissionUtil.requestPermission(activity, bgNeeded[0], 1);
                    }
                    return false;
                }
            }
        }
        // With a null callback the switch check still runs, but its outcome is not reported back,
        // so true here means only that the permissions are granted.
        checkLocationSwitch(null);
        return true;
    }

    public static void checkLocationSwitch(ResultCallback callback) {
        // Toggle off means the switch check is skipped and treated as passing.
        if (!AppConfig.getInstance().isToggleOn("driver_check_location_permission_toggle")) {
            if (callback != null) {
                callback.onResult(true);
                return;
            }
            return;
        }
        LocationSwitchManager.getInstance().checkSwitchState(new LocationSwitchCheckCallback(callback));
    }

    static void showLocationSwitchDialog(PermissionSwitchUtils.PermissionSwitchState state, ResultCallback callback) {
        // Stays true for any state other than the three handled below, null included. The callback
        // therefore learns whether a dialog was shown: false means one is now open.
        boolean isConsume = true;
        if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_CLOSE == state) {
            String title = StringUtils.getString(DriverApplication.getAppContext(), R.string.txt_title_permission_location_switch_close);
            String content = StringUtils.getString(DriverApplication.getAppContext(), R.string.txt_content_permission_location_switch_close);
            String btnText = StringUtils.getString(DriverApplication.getAppContext(), R.string.txt_dialog_permission_open);
            showDialog(title, content, btnText, null, new PermissionSwitchAltTask(state));
            isConsume = false;
        } else if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY == state) {
            String title2 = StringUtils.getString(DriverApplication.getAppContext(), R.string.txt_titlet_permission_location_service_error);
            String content2 = StringUtils.getString(DriverApplication.getAppContext(), R.string.txt_content_permission_location_switch_gps_only);
            String btnText2 = StringUtils.getString(DriverApplication.getAppContext(), R.string.txt_dialog_permission_change);
            showDialog(title2, content2, btnText2, null, new PermissionSwitchGpsTask(state));
            isConsume = false;
        } else if (PermissionSwitchUtils.PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY == state) {
            String title3 = StringUtils.getString(DriverApplication.getAppContext(), R.string.txt_titlet_permission_location_service_error);
            String content3 = StringUtils.getString(DriverApplication.getAppContext(), R.string.txt_content_permission_power_save_mode);
            String btnText3 = StringUtils.getString(DriverApplication.getAppContext(), R.string.txt_dialog_permission_change);
            showDialog(title3, content3, btnText3, null, new PermissionSwitchTask(state));
            isConsume = false;
        }
        if (callback != null) {
            callback.onResult(isConsume);
        }
    }

    public static void showDialog(String title, String content, String confirmBtn, String cancelBtn, DialogCallback callback) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        // The dialog is bound to whichever activity is current at call time.
        permissionDialog = new CommonDialog(RawActivity.getCurrentActivity());
        dialogCallback = callback;
        // Empty cancel text gives a one-button dialog; otherwise both buttons are shown.
        if (StringUtils.isEmpty(cancelBtn)) {
            permissionDialog.show(title, content, confirmBtn, null, dialogListener);
        } else {
            permissionDialog.show(title, content, confirmBtn, cancelBtn, false, dialogListener);
        }
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

    interface DialogCallback {
        void onConfirm();
    }
}
