/*
 * Drives permission requests through PermissionService and PermissionManager while MainActivity is
 * on screen, playing the system's answer by hand from the shadow activity's last recorded request.
 * Each test records granted and denied callbacks as strings in answers and then checks them
 * against the tips card, the permission dialogs and the stored refusal flags. The refusal flags
 * live in PermissionManager's storage, so they are wiped before and after every test. Location
 * results also depend on the shadow LocationManager's provider switches.
 */
package com.didi.sdk.foundation.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.business.api.PermissionServiceProvider;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionServiceTest {

    /**
     * Callback results in arrival order, each written as "granted " or "denied " followed by the
     * permission string. A fresh list comes with each test instance.
     */
    private final List<String> answers = new ArrayList<>();

    private final PermissionServiceProvider.RequestCallback callback = new PermissionServiceProvider.RequestCallback() {
        @Override
        public void onPermissionGranted(PermissionServiceProvider.Permission permission) {
            answers.add("granted " + permission.getString());
        }

        @Override
        public void onPermissionDenied(PermissionServiceProvider.Permission permission) {
            answers.add("denied " + permission.getString());
        }
    };

    /**
     * The refused flags live in a store that outlasts one test (cleared after it too, for the tests
     * that record); so does the served order, with which the main page would ask for the overlay
     * permission first.
     */
    @Before
    @After
    public void clearRefusedFlags() {
        OrderStore.getInstance().clear();
        PermissionService service = PermissionService.getInstance();
        // Only storage and on-duty microphone are cleared, as these are the permissions whose
        // refusals the tests record.
        for (PermissionServiceProvider.Permission p : new PermissionServiceProvider.Permission[]{
                service.getSdCardPermission().getPermission(), service.getRecordPermission().getOnStartOff()}) {
            // Each permission keeps two entries: one under its key, and one under "never_ask_"
            // plus its permission string. Both are removed.
            PermissionManager.INSTANCE.getStorage().remove(p.getKey());
            PermissionManager.INSTANCE.getStorage().remove("never_ask_" + p.getString());
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the title of the permission dialog on screen, or null without one. */
    private static String dialogTitle(FragmentActivity activity) {
        // Idles first so pending fragment transactions have run before the fragments are scanned.
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only the first DialogFragment with a created view counts, and its title is read from
            // it.
            if (f instanceof DialogFragment && f.getView() != null) {
                return ((TextView) f.requireView().findViewById(com.didi.sdk.business.view.R.id.title)).getText().toString();
            }
        }
        return null;
    }

    /**
     * Does not idle. It relies on an earlier dialogTitle call having done so, and it returns ""
     * rather than null, so a contains() check fails instead of throwing.
     */
    private static String dialogText(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                return ((TextView) f.requireView().findViewById(com.didi.sdk.business.view.R.id.content)).getText().toString();
            }
        }
        return "";
    }

    private static void answer(FragmentActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Replays the last request with a single result, which matches the one-permission requests
        // made here. The idle afterwards lets the page's reactions, such as hiding the tips and
        // opening a dialog, run before the asserts.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        idle();
    }

    /**
     * Storage through the registry's service: the tips card shows while the system asks; a refusal
     * reaches the caller and opens the "not granted" dialog; once granted, a new request answers at
     * once without asking.
     */
    @Test
    public void storageRequestDeniedThenGranted() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionService service = PermissionService.getInstance();
        PermissionServiceProvider.Permission storage = service.getSdCardPermission().getPermission();
        // The service's storage permission is the write-external-storage one, and the callback
        // strings depend on that.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage.getString());

        service.requestPermission(storage, false, callback);
        idle();
        View tips = activity.findViewById(R.id.permissionTips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals("denied " + Manifest.permission.WRITE_EXTERNAL_STORAGE, answers.get(0));
        assertEquals(activity.getString(R.string.kf_sdcard_permission_denied_title), dialogTitle(activity));
        // The refusal leaves a stored denied flag, and the sync check reports the permission as
        // not held.
        assertTrue(PermissionManager.INSTANCE.isPermissionHasDenied(storage));
        assertFalse(service.checkPermissionSync(storage, false));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        service.requestPermission(storage, false, callback);
        // Read right after the call with no idle: once the system grant exists, the request
        // answers synchronously.
        assertEquals("granted " + Manifest.permission.WRITE_EXTERNAL_STORAGE, answers.get(1));
        assertTrue(service.checkPermissionSync(storage, false));
    }

    /** A non-compulsive permission refused before is not asked again: the refusal comes at once. */
    @Test
    public void refusedNonCompulsivePermissionIsNotAskedAgain() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionServiceProvider.Permission storage = PermissionService.getInstance().getSdCardPermission().getPermission();
        // Sets the refusal flag directly, as if the user had refused earlier.
        PermissionManager.INSTANCE.storePermissionDeniedFlag(storage);

        int result = PermissionManager.requestPermission(storage, callback);
        idle();

        // -1 marks a request settled from the stored refusal. Exactly one callback arrives, and no
        // system request is recorded.
        assertEquals(-1, result);
        assertEquals(1, answers.size());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    /**
     * A location grant counts only when GPS can work: with network-only positioning the switch
     * dialog shows and the caller waits; with GPS on the caller hears the grant.
     */
    @Test
    public void locationGrantFollowsTheLocationSwitch() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // GPS off and network on is the network-only setup that makes the fine-location grant
        // incomplete.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        PermissionServiceProvider.Permission location = PermissionService.getInstance().getLocationPermission().getPermission();

        // 0 comes back while the callback stays silent, and the location-service dialog is
        // showing.
        assertEquals(0, PermissionManager.requestPermission(location, callback));
        assertTrue(answers.isEmpty());
        assertEquals(activity.getString(com.peltelin.driver.R.string.txt_titlet_permission_location_service_error),
                dialogTitle(activity));

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // With GPS enabled, the same request now calls back granted at once.
        PermissionManager.requestPermission(location, callback);
        assertEquals("granted " + Manifest.permission.ACCESS_FINE_LOCATION, answers.get(0));
    }

    /** While the system asks for the microphone, the tips card says why it is asked. */
    @Test
    public void microphoneRequestShowsWhyItIsAsked() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionServiceProvider.Permission mic = PermissionService.getInstance().getRecordPermission().getOnStartOff();

        PermissionManager.requestPermission(mic, callback);
        idle();

        View tips = activity.findViewById(R.id.permissionTips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        // The tips card's content text is the recording description.
        assertEquals(activity.getString(R.string.driver_sdk_permission_description_recording),
                ((TextView) tips.findViewById(R.id.permissionTipsContentView)).getText().toString());
    }

    /** A refused microphone request for going on duty tells the caller and shows its dialog. */
    @Test
    public void refusedMicrophoneShowsTheMicrophoneDialog() {
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionServiceProvider.Permission mic = PermissionService.getInstance().getRecordPermission().getOnStartOff();
        assertEquals(Manifest.permission.RECORD_AUDIO, mic.getString());

        PermissionManager.requestPermission(mic, callback);
        idle();
        answer(activity, PackageManager.PERMISSION_DENIED);

        assertTrue(answers.contains("denied " + Manifest.permission.RECORD_AUDIO));
        assertEquals(activity.getString(R.string.kf_mic_permission_tips_dialog_title), dialogTitle(activity));
        // The dialog's content includes the start-off text, which sets the on-duty microphone
        // refusal apart from other uses of the microphone.
        assertTrue(dialogText(activity).contains(activity.getString(R.string.kf_mic_permission_tips_dialog_content_for_start_off)));
    }
}
