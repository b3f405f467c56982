/*
 * Checks and requests runtime permissions one at a time, and decides when a refused permission
 * needs the settings page instead of a new request. A request first registers with
 * PermissionResultDispatcher and may show an explaining banner, then goes to the system. The
 * answer comes back through the activity to the dispatcher, which stores a refused flag. The guide
 * checks combine that stored flag with the system's rationale answer, and showPermissionGuide
 * sends the driver to the app's settings page.
 */
package com.peltelin.driver.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.widget.dialog.CommonDialog;
import com.peltelin.driver.sdk.widget.dialog.DialogListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks and requests.
 */
public final class PermissionUtil {

    private PermissionUtil() {
    }

    /** Whether the app holds the permission; false without a context. */
    public static boolean hasPermission(Context context, String permission) {
        // With a null context the permission counts as not held, so callers need not check for
        // null.
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions of the list that the app does not hold, in list order. */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        // Each entry is checked on its own. For example, for fine location and camera with only
        // location granted, the result is just camera. An empty list gives an empty array.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }

    /**
     * Asks the system for one permission, with a banner saying why where the app has a text for
     * it. The answer reaches {@link PermissionResultDispatcher} through the activity.
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // Without an activity nothing is recorded, so no entry is left waiting in the dispatcher.
        if (activity == null) {
            return;
        }
        // Registered before the request so the entry exists when the result arrives, since
        // dispatch only reads registered permissions.
        PermissionResultDispatcher.getInstance().addRequest(permission);
        int desc = descriptionOf(permission);
        // A resource id is never 0, so 0 from descriptionOf means there is no text, and the
        // request runs without a banner.
        if (desc != 0) {
            PermissionDescDialogManager.getInstance().show(activity, activity.getString(desc));
        }
        // One permission per request; the request code only travels back to the activity's result
        // callback.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    /**
     * True when location was refused before and the system will not ask again, so the driver must
     * be sent to the settings instead.
     */
    public static boolean shouldShowLocationGuide(Activity activity) {
        return shouldShowGuide(activity, Manifest.permission.ACCESS_FINE_LOCATION, PermissionManager.LOCATION_REJECTED);
    }

    /** The same for background location. */
    public static boolean shouldShowBackgroundLocationGuide(Activity activity) {
        return shouldShowGuide(activity, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                PermissionManager.BACKGROUND_LOCATION_REJECTED);
    }

    private static boolean shouldShowGuide(Activity activity, String permission, String rejectedKey) {
        // Before the first request the system also gives no rationale, so the stored flag
        // separates never asked (flag false) from refused for good (flag true and no rationale).
        // After a plain refusal the system does give a rationale, the result is false, and a
        // normal request can be tried again.
        return activity != null
                && PermissionManager.getInstance().getBoolean(rejectedKey, false)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** A dialog with the reason; its confirm button opens the app's page in the system settings. */
    public static void showPermissionGuide(final Activity activity, String description) {
        // A dialog can't be shown on the window of a finishing activity, so the guide is skipped
        // then.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.show(activity.getString(R.string.txt_title_permission_guide), description,
                activity.getString(R.string.txt_dialog_permission_settings),
                activity.getString(R.string.txt_dialog_permission_cancel), new DialogListener() {
                    @Override
                    public void onConfirm() {
                        // The dialog is closed before leaving for the settings, so it is not still
                        // open when the driver returns.
                        dialog.dismiss();
                        // The package: URI opens this app's own details page, where the driver can
                        // grant the permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
    }

    private static int descriptionOf(String permission) {
        // Coarse location has no text here, so it is asked for without a banner even though it
        // shares the location refused flag.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return R.string.driver_sdk_permission_description_location;
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return R.string.driver_sdk_permission_description_background_location;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return R.string.driver_sdk_permission_description_writestore;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return R.string.driver_sdk_permission_description_readstore;
            default:
                return 0;
        }
    }
}
