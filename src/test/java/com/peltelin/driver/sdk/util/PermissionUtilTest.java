/*
 * Exercises PermissionUtil on a MainActivity: which permissions are denied, the request with its
 * reason banner, and the choice between asking again and sending the driver to the app's settings
 * page. The refusal mark lives in PermissionManager and is set or cleared when the activity's
 * onRequestPermissionsResult sees the answer. shouldShowLocationGuide reads that mark together
 * with whether the system would show a rationale.
 */
package com.peltelin.driver.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Asking shows the reason banner and the system request; a refusal answered through the
     * activity marks location refused, so the next time the driver is sent to the settings; a
     * grant clears the mark.
     */
    @Test
    public void deniedThenGrantedLocationGoesThroughTheActivityResult() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] asked = {FINE, Manifest.permission.CAMERA};
        // Nothing is granted yet, so both permissions come back denied, in the order asked.
        assertArrayEquals(asked, PermissionUtil.getDeniedPermissions(activity, asked));

        // One call both issues the system request, with code 1 for the single permission, and
        // shows the banner as a dialog.
        PermissionUtil.requestPermission(activity, FINE, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{FINE}, request.requestedPermissions);
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());

        activity.onRequestPermissionsResult(1, new String[]{FINE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Handing the denial to the activity closes the banner.
        assertFalse(banner.isShowing());
        // The read's default is false, so true here proves the denial wrote LOCATION_REJECTED.
        assertTrue(PermissionManager.getInstance().getBoolean(PermissionManager.LOCATION_REJECTED, false));
        // With the mark set and no rationale from the system, the guide is due.
        assertTrue(PermissionUtil.shouldShowLocationGuide(activity));

        PermissionUtil.showPermissionGuide(activity, activity.getString(R.string.driver_sdk_permission_description_location));
        // The guide's confirm button opens Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
        ShadowDialog.getLatestDialog().findViewById(R.id.perm_dialog_confirm).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        // The grant is set on the shadow application first, so the permission checks that follow
        // see fine location as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        PermissionUtil.requestPermission(activity, FINE, 1);
        activity.onRequestPermissionsResult(1, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The read's default is true, so false here shows the grant wrote false rather than
        // leaving the mark unset.
        assertFalse(PermissionManager.getInstance().getBoolean(PermissionManager.LOCATION_REJECTED, true));
        assertFalse(PermissionUtil.shouldShowLocationGuide(activity));
        // Only CAMERA, never asked for, is still denied.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, PermissionUtil.getDeniedPermissions(activity, asked));
    }

    /** A refusal the system will still ask about again (rationale shown) needs no settings guide. */
    @Test
    public void refusedButStillAskableNeedsNoGuide() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mark is set directly, and the shadow package manager is told the system would show a
        // rationale for fine location.
        PermissionManager.getInstance().putBoolean(PermissionManager.LOCATION_REJECTED, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(FINE, true);

        // A rationale wins over the mark, so the guide is not shown. A null activity gives false
        // rather than throwing.
        assertFalse(PermissionUtil.shouldShowLocationGuide(activity));
        assertFalse(PermissionUtil.shouldShowLocationGuide(null));
    }
}
