/*
 * Holds the permissions asked for through PermissionUtil.requestPermission until the activity
 * reports a result. It then turns each one's current grant state into a refused flag kept by
 * PermissionManager. One shared instance holds the waiting list, so requests and results from any
 * screen meet in the same place. Calls must come in order: addRequest before the system dialog
 * opens, then dispatch after it closes. A permission that was never added is not looked at.
 * PermissionUtil's guide checks later read these flags to tell a first request from a lasting
 * refusal.
 */
package com.peltelin.driver.sdk.util;

import android.Manifest;
import android.content.Context;

import com.peltelin.driver.sdk.DriverApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands permission results on to the waiting requests: after the system's answer, each permission
 * asked through {@link PermissionUtil#requestPermission} gets its refused flag in
 * {@link PermissionManager} set or cleared, and the description banner goes away.
 */
public final class PermissionResultDispatcher {

    /**
     * Created when the class loads, so getInstance needs no lock and always returns the same
     * object.
     */
    private static final PermissionResultDispatcher INSTANCE = new PermissionResultDispatcher();

    /**
     * Permissions asked for and not yet answered, with no duplicates, guarded by this object's
     * lock.
     */
    private final List<String> pending = new ArrayList<>();

    public static PermissionResultDispatcher getInstance() {
        return INSTANCE;
    }

    /** Remembers a permission that was just asked for. */
    synchronized void addRequest(String permission) {
        // A permission asked for twice before an answer is kept once, so dispatch writes its flag
        // only once.
        if (!pending.contains(permission)) {
            pending.add(permission);
        }
    }

    /** Called once the activity got the result; reads the grant state of each waiting permission. */
    public void dispatch() {
        List<String> answered;
        // Copying and clearing under the lock lets new requests arrive while the loop below runs.
        // They wait for the next dispatch instead of being lost or cleared unseen.
        synchronized (this) {
            answered = new ArrayList<>(pending);
            pending.clear();
        }
        Context context = DriverApplication.getAppContext();
        for (String permission : answered) {
            String key = rejectedKey(permission);
            if (key != null) {
                // The flag is the opposite of the current grant. For example, a refused location
                // sets LOCATION_REJECTED to true, and a later grant sets it back to false. The
                // state is read afresh rather than taken from result arrays, so every waiting
                // permission is covered whatever request code it used.
                PermissionManager.getInstance().putBoolean(key, !PermissionUtil.hasPermission(context, permission));
            }
        }
        // The banner is closed even when nothing was waiting or no flag changed.
        PermissionDescDialogManager.getInstance().dismiss();
    }

    /** The refused flag of a permission, or null for one that has none. */
    static String rejectedKey(String permission) {
        // Permissions that share a setting share a flag: fine and coarse location write one, and
        // read and write storage write another. Anything else, such as the camera, gets null and
        // no flag is written.
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return PermissionManager.LOCATION_REJECTED;
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return PermissionManager.BACKGROUND_LOCATION_REJECTED;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return PermissionManager.STORAGE_REJECTED;
            default:
                return null;
        }
    }
}
