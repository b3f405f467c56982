/*
 * Shows the two dialogs kept by PermissionDescDialogManager and LoadingDialogManager on a fresh
 * activity and checks how each goes away. The permission description needs an explicit dismiss;
 * the loading dialog closes on its own timer on the main looper.
 */
package com.peltelin.driver.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SdkDialogManagersTest {

    /**
     * A new activity per call, built through setup so it is resumed and can host a dialog.
     */
    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void permissionDescriptionShowsAtTheTopUntilDismissed() {
        PermissionDescDialogManager.getInstance().show(activity(), "Location is used to find orders near you");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The description window is pinned to the top of the screen and shows the given text in
        // svcb_permission_desc.
        assertEquals(Gravity.TOP, dialog.getWindow().getAttributes().gravity);
        TextView text = dialog.findViewById(com.peltelin.driver.R.id.svcb_permission_desc);
        assertEquals("Location is used to find orders near you", text.getText().toString());

        PermissionDescDialogManager.getInstance().dismiss();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogClosesItselfWhenTimed() {
        LoadingDialogManager manager = LoadingDialogManager.getInstance();
        // The checks below read the last argument, 20, as seconds: the dialog still shows after 19
        // seconds of looper time and is gone after 21.
        manager.show(activity(), false, "Loading", true, 20);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }
}
