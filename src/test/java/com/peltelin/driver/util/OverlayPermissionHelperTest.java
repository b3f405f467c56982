/*
 * Drives OverlayPermissionHelper inside a MainActivity built by Robolectric, with ShadowSettings
 * deciding whether the overlay permission is held. A request either answers the callback at once
 * or shows a DialogFragment. The tests click that dialog's buttons, then check the settings
 * activity it starts and the later onActivityResult call. Every answer given to the callback is
 * collected in results.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.didi.sdk.business.view.R;
import com.didi.sdk.tools.utils.ClickGuard;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionHelperTest {

    /**
     * JUnit makes a new test instance for each method, so this list starts empty in both tests.
     */
    private final List<Boolean> results = new ArrayList<>();

    /** No served order from an earlier test: with one the main page asks for the permission itself. */
    @Before
    public void noServedOrder() {
        OrderStore.getInstance().clear();
    }

    private MainActivity activity() {
        // setup() takes the activity through create, start and resume, so fragments can be shown
        // on it.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private DialogFragment shownDialog(MainActivity activity) {
        // Idling the main looper first runs pending fragment work, so a dialog that was just
        // committed is in the list. The method returns the first DialogFragment found, or null
        // when there is none.
        shadowOf(Looper.getMainLooper()).idle();
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Confirm opens the overlay settings; the answer from there reaches the caller. */
    @Test
    public void missingPermissionGoesToSettingsAndReportsTheResult() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity activity = activity();
        // The last argument is false here; the second test passes true and expects the dialog to
        // return after a decline.
        OverlayPermissionHelper.requestOverlayPermission(activity, results::add, false);
        DialogFragment dialog = shownDialog(activity);
        assertNotNull(dialog);

        ClickGuard.letClicksAge();
        ((TextView) dialog.requireView().findViewById(R.id.first_button)).performClick();
        // The intent is read back together with its request code, which is later passed to
        // onActivityResult.
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", sent.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), sent.intent.getDataString());
        // Nothing is reported while the user is still on the settings screen.
        assertTrue(results.isEmpty());

        // onActivityResult receives no result code. The answer can only come from the permission
        // state, which is granted just before the call.
        ShadowSettings.setCanDrawOverlays(true);
        OverlayPermissionHelper.onActivityResult(activity, sent.requestCode);
        assertEquals(1, results.size());
        assertTrue(results.get(0));
        // pendingCallback is null once the answer is given, so the helper keeps no callback past
        // it.
        assertNull(OverlayPermissionHelper.pendingCallback);
    }

    /** Held already: no dialog; a compulsory dialog comes back after it is declined. */
    @Test
    public void heldPermissionAnswersAtOnceAndDeclineCanReopen() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity activity = activity();
        OverlayPermissionHelper.requestOverlayPermission(activity, results::add, true);
        // With the permission already held, the callback is answered during the call itself and no
        // dialog appears.
        assertEquals(1, results.size());
        assertNull(shownDialog(activity));

        ShadowSettings.setCanDrawOverlays(false);
        OverlayPermissionHelper.requestOverlayPermission(activity, results::add, true);
        DialogFragment first = shownDialog(activity);
        ClickGuard.letClicksAge();
        ((TextView) first.requireView().findViewById(R.id.second_button)).performClick();
        // Declining a compulsory request brings up a new dialog, and no settings activity is
        // started.
        DialogFragment again = shownDialog(activity);
        assertNotNull(again);
        // This is an identity check: the dialog must be a new instance and not the first one still
        // showing.
        assertTrue(again != first);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
