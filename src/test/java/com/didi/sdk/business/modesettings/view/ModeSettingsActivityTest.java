/*
 * Drives ModeSettingsActivity through Robolectric while the backend answers its listen-mode
 * request. The tests open the screen by its intent action and check that a chosen destination is
 * kept across a reopen. They clear the destination through a confirm dialog that has a no-remind
 * box, and pick a place in the search screen, where a too-near place raises a dialog and a far one
 * finishes the search. DestinationService and the mode_settings storage hold state for the whole
 * process, so setUp and tearDown reset the destination and the no-remind flag to keep tests
 * independent. The helpers open, openClearDialog and allViews are shared by all tests.
 */
package com.didi.sdk.business.modesettings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.didi.map.sug.business.view.SugSearchActivity;
import com.didi.sdk.business.api.DestinationService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.ModeSettingsService;
import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.business.modesettings.dest.ReplaceMsgAdapter;
import com.didi.sdk.business.modesettings.dest.dialog.InterceptDialogWithCheckBox;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.tools.utils.ClickGuard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The mode settings screen: opened by its action, it keeps the chosen destination and clears it
 * on the driver's word.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeSettingsActivityTest {

    /**
     * Created fresh in setUp and stopped in tearDown; the answers registered on it serve the
     * activity's requests.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // The screen requests its listen mode when it opens, so this answer must be registered
        // before any test opens it.
        backend.answer("dGetListenMode/index", "{\"errno\":0,\"data\":{\"listen_mode\":1}}");
        DestinationService.getInstance().clearDestination();
        // Without this, a no-remind flag stored by the clear dialog would carry into later tests.
        KVStorageService.getInstance().getStorage("mode_settings").remove("dest_no_remind");
    }

    @After
    public void tearDown() {
        DestinationService.getInstance().clearDestination();
        backend.stop();
    }

    /** The screen the home panel's button opens: the app's page that answers the action. */
    private ActivityController<ModeSettingsActivity> open() {
        // The intent names only the action and the package. resolveActivity picks the activity
        // that declares the action, and the assertion fails unless that is ModeSettingsActivity,
        // so the manifest entry is checked along with the screen.
        Intent intent = new Intent("com.peltelin.driver.action.MODE_SETTINGS")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        assertEquals(ModeSettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ModeSettingsActivity.class, intent).setup();
    }

    @Test
    public void chosenDestinationIsKeptAndShownWhenTheScreenOpensAgain() throws Exception {
        ActivityController<ModeSettingsActivity> page = open();
        // isSettingPageShowing follows the screen's lifetime: true after setup and false after
        // destroy, as checked further down.
        assertTrue(ModeSettingsService.getInstance().isSettingPageShowing());
        // Waits until the listen-mode request has reached the backend, so later steps run after
        // the screen's opening request.
        StandInBackend.await(() -> backend.server.lastRequest("dGetListenMode/index") != null);

        // The place search's answer reaches the destination part.
        MapServiceProvider.Poi poi = new MapServiceProvider.Poi(31.2, 121.5, "Harbour Road 8", "Shanghai");
        poi.displayName = "Harbour";
        // updatePoi is static and reaches the open screen without a reference to it; the screen
        // shows the displayName, not the street address.
        ReplaceMsgAdapter.updatePoi(poi);
        assertEquals("Harbour", ((TextView) page.get().findViewById(R.id.destAddress)).getText().toString());
        page.pause().stop().destroy();
        assertFalse(ModeSettingsService.getInstance().isSettingPageShowing());

        // A new screen must read the destination back from DestinationService, show it and tick
        // the switch; latitude 31.2 is compared within 0.0001.
        page = open();
        assertEquals("Harbour", ((TextView) page.get().findViewById(R.id.destAddress)).getText().toString());
        assertTrue(((CheckBox) page.get().findViewById(R.id.destSwitch)).isChecked());
        assertEquals(31.2, DestinationService.getInstance().getDestination().latitude, 0.0001);
        page.pause().stop().destroy();
    }

    @Test
    public void clearingAsksWithNoRemindCancelKeepsThePlaceTheClearButtonClearsIt() throws Exception {
        // The destination is seeded before the screen opens, so the clear button has something to
        // clear.
        DestinationService.getInstance().setDestination(new MapServiceProvider.Poi(31.2, 121.5, "Harbour Road 8", "Shanghai"));
        ActivityController<ModeSettingsActivity> page = open();
        android.view.View view = openClearDialog(page);
        // 取消 closes the dialog and keeps the place.
        for (android.view.View v : allViews(view)) {
            if (v instanceof TextView && v.isShown() && page.get().getString(R.string.cancel).equals(((TextView) v).getText().toString())) {
                ClickGuard.letClicksAge();
                v.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After Cancel, no InterceptDialogWithCheckBox may remain and the destination must be
        // unchanged.
        assertFalse(page.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof InterceptDialogWithCheckBox));
        assertEquals(31.2, DestinationService.getInstance().getDestination().latitude, 0.0001);

        view = openClearDialog(page);
        // The no-remind box is the CheckBox in the dialog, taken as the last one found; if there
        // were none, setChecked would throw a NullPointerException.
        CheckBox noRemind = null;
        for (android.view.View v : allViews(view)) {
            if (v instanceof CheckBox) {
                noRemind = (CheckBox) v;
            }
        }
        noRemind.setChecked(true);
        ClickGuard.letClicksAge();
        // first_button belongs to the shared dialog layout, hence the other R class. Pressing it
        // with the box ticked must clear the destination, store dest_no_remind as true and put the
        // choose prompt back.
        view.findViewById(com.peltelin.driver.R.id.first_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(DestinationService.getInstance().getDestination());
        assertTrue(KVStorageService.getInstance().getStorage("mode_settings").getBoolean("dest_no_remind", false));
        assertEquals(page.get().getString(R.string.setting_mode_dest_choose),
                ((TextView) page.get().findViewById(R.id.destAddress)).getText().toString());
        page.pause().stop().destroy();
    }

    @Test
    public void aDestinationNearerThanThePreferredDistanceShowsTheDialogAFarOnePasses() throws Exception {
        // The search offers two places. Near is roughly 0.2 km from the simulated location and Far
        // roughly 5.4 km away, one on each side of the 3.0 in the expected dialog text.
        backend.answer("map/sug", "{\"errno\":0,\"data\":["
                + "{\"displayName\":\"Near\",\"latitude\":39.9051,\"longitude\":116.3951},"
                + "{\"displayName\":\"Far\",\"latitude\":39.9087,\"longitude\":116.4599}]}");
        // The permission grant and the simulated GPS location give the screen a current position
        // to measure the places against.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9042);
        fix.setLongitude(116.3974);
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        ActivityController<ModeSettingsActivity> page = open();
        // Tapping the address starts the search for a result, and the started intent is then
        // replayed into a real SugSearchActivity.
        page.get().findViewById(R.id.destAddress).performClick();
        Intent started = shadowOf(page.get()).getNextStartedActivityForResult().intent;
        ActivityController<SugSearchActivity> searchPage = Robolectric.buildActivity(SugSearchActivity.class, started).setup();
        SugSearchActivity search = searchPage.get();
        android.widget.ListView list = (android.widget.ListView) allViews(search.findViewById(android.R.id.content)).stream()
                .filter(v -> v instanceof android.widget.ListView).findFirst().get();
        // The list fills from the map/sug answer asynchronously, so the test waits for both rows.
        StandInBackend.await(() -> list.getCount() == 2);

        // Choosing Near must show the distance dialog inside the search screen under the tag
        // DialogServiceProvider, and the search must stay open.
        list.performItemClick(null, 0, 0);
        StandInBackend.await(() -> search.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider") != null);
        android.view.View dialog = search.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider").requireView();
        assertTrue(allViews(dialog).stream().anyMatch(v -> v instanceof TextView
                && ((TextView) v).getText().toString().equals(page.get().getString(R.string.setting_mode_prefer_distant_order_desc, "3.0"))));
        assertFalse(search.isFinishing());

        // Choosing Far passes the distance check and finishes the search with a result.
        list.performItemClick(null, 1, 1);
        StandInBackend.await(search::isFinishing);
        // The chosen place comes back to the screen, which is then no longer choosing.
        shadowOf(page.get()).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertFalse(DestinationService.getInstance().isModifyingDestination());
        searchPage.pause().stop().destroy();
        page.pause().stop().destroy();
    }

    private static android.view.View openClearDialog(ActivityController<ModeSettingsActivity> page) {
        page.get().findViewById(R.id.destClear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InterceptDialogWithCheckBox).findFirst().get().requireView();
    }

    /**
     * Flattens a view tree depth first, root before its children, so tests can search it by type
     * or text.
     */
    private static java.util.List<android.view.View> allViews(android.view.View root) {
        java.util.List<android.view.View> views = new java.util.ArrayList<>();
        views.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                views.addAll(allViews(((android.view.ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }
}
