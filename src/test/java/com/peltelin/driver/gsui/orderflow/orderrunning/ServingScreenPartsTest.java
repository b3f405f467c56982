/*
 * Checks the serving screen's separate parts and the two pages around it, reusing
 * ServedOrderFlowTest's ORDER, serve, started, text and confirmDialog. Each test answers the
 * backend paths it needs, then opens a screen through serve or builds TripEndActivity,
 * MainActivity or SettingsActivity directly. It then drives clicks and local broadcasts and checks
 * toasts, started intents, backend requests, OrderStore and the IM engine. Spoken announcements
 * are seen only through the "TtsService" log tag. tearDown shares closeScreens with the flow test,
 * while OrderStore is emptied in setUp, so each test starts with an empty store.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning;

import static com.peltelin.driver.gsui.orderflow.orderrunning.ServedOrderFlowTest.ORDER;
import static com.peltelin.driver.gsui.orderflow.orderrunning.ServedOrderFlowTest.confirmDialog;
import static com.peltelin.driver.gsui.orderflow.orderrunning.ServedOrderFlowTest.serve;
import static com.peltelin.driver.gsui.orderflow.orderrunning.ServedOrderFlowTest.started;
import static com.peltelin.driver.gsui.orderflow.orderrunning.ServedOrderFlowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.beatles.im.access.IMEngine;
import com.didi.sdk.business.api.BusinessBubbleManager;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DialogServiceProvider.DialogInfo;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.tools.utils.ClickGuard;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.gsui.more.settings.SettingsActivity;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The serving screen's announcements, contact and cancel, panels, the trip-end error path and the
 * business dialogs of the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServingScreenPartsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh StandInBackend for every test, stopped in tearDown.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // An empty store, so orders of earlier tests are not served here.
        OrderStore.getInstance().clear();
    }

    @After
    public void tearDown() {
        // Screens built through serve close before the IM engine and the backend go.
        ServedOrderFlowTest.closeScreens();
        IMEngine.getInstance(app).destroyIMEngine();
        backend.stop();
    }

    /**
     * tts and text get the same string, pasted raw into the JSON, so it must hold no quote or
     * backslash. broadcast_type is 0 here, unlike the 1 in the flow test.
     */
    private void msgBox(int scene, String tts) throws Exception {
        backend.answer("dGetOrderMsgBox/index", "{\"errno\":0,\"data\":{\"scene_id\":" + scene
                + ",\"status\":1,\"broadcast_type\":0,\"tts\":\"" + tts + "\",\"text\":\"" + tts + "\"}}");
    }

    private long spoken(String tts) {
        // Counts TtsService log lines ending in ": " plus the text, one per time it was spoken; a
        // line ending ": Passenger is at gate 3" counts for that text.
        return ShadowLog.getLogsForTag("TtsService").stream().filter(l -> l.msg.endsWith(": " + tts)).count();
    }

    private void statusChanged(String oid, int status) {
        // The broadcast of a status change: the oid and status go in a bundle under the
        // parameter_order_change keys, which is wrapped as parameter_status_changed_bundle.
        Bundle bundle = new Bundle();
        bundle.putString("parameter_order_change_oid", oid);
        bundle.putInt("parameter_order_change_status", status);
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("action_order_status_changed").putExtra("parameter_status_changed_bundle", bundle));
    }

    @Test
    public void aNewMessageSceneIsAnnouncedOnce() throws Exception {
        backend.answer("dGetOrderDetail/index", String.format(ORDER, "P1", 1));
        msgBox(7, "Passenger is at gate 3");
        View bar = serve(backend, "P1").get().findViewById(R.id.flow_serving_bottom_bar);
        // The first fetch at opening speaks scene 7 exactly once.
        StandInBackend.await(() -> spoken("Passenger is at gate 3") == 1);

        // A status broadcast with an unchanged status makes the screen fetch the message box
        // again; with the same scene 7 it must stay silent.
        statusChanged("P1", 1);
        // Waits for at least three message box requests so the refetch has gone out; the sleep and
        // idle then give its answer time to reach the main thread before counting.
        StandInBackend.await(() -> backend.server.getRequests().stream().filter(r -> r.path.endsWith("MsgBox/index")).count() >= 3);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, spoken("Passenger is at gate 3"));

        // A new scene id 8 with new text is shown in the bar and spoken exactly once.
        msgBox(8, "Passenger is coming");
        statusChanged("P1", 1);
        StandInBackend.await(() -> "Passenger is coming".equals(text(bar, R.id.status_msg)));
        assertEquals(1, spoken("Passenger is coming"));
    }

    @Test
    public void confirmedCancelCancelsTheOrderAndClosesThePage() throws Exception {
        // Two cancels left; the replace adds IM ids 260 and 9102, so the test can check that the
        // chat ends.
        backend.answer("dGetOrderDetail/index", String.format(ORDER, "P2", 2).replace("\"status\"", "\"im_product_id\":260,\"passenger_id\":9102,\"status\""));
        backend.answer("dGetCancelInfo/index", "{\"errno\":0,\"data\":{\"pop_info\":{\"main_text\":\"Cancel this trip?\"}}}");
        backend.answer("dCancelOrder/index", "{\"errno\":0}");
        OrderServingActivity activity = serve(backend, "P2").get();

        ClickGuard.letClicksAge();
        // The tap fetches dGetCancelInfo and shows its pop_info in a dialog tagged
        // DialogServiceProvider; the test waits for that tag before confirming.
        activity.findViewById(R.id.btn_cancel_order).performClick();
        StandInBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider") != null);
        confirmDialog(activity);
        // A confirmed cancel answered with errno 0 finishes the page, sends the oid, removes P2
        // from OrderStore and ends the chat.
        StandInBackend.await(activity::isFinishing);

        assertEquals("P2", backend.server.lastRequest("dCancelOrder/index").params.get("oid"));
        assertEquals(null, OrderStore.getInstance().getOrder("P2"));
        StandInBackend.await(() -> IMEngine.getInstance(app).isChatEnded(260, 9102L));
    }

    @Test
    public void refusedCancelShowsTheAnswersTextAndKeepsThePage() throws Exception {
        backend.answer("dGetOrderDetail/index", String.format(ORDER, "P6", 2));
        backend.answer("dGetCancelInfo/index", "{\"errno\":0,\"data\":{\"pop_info\":{\"main_text\":\"Cancel this trip?\"}}}");
        // A refusal with errno 3002, whose errmsg the driver must see as a toast.
        backend.answer("dCancelOrder/index", "{\"errno\":3002,\"errmsg\":\"Passenger is on board\"}");
        OrderServingActivity activity = serve(backend, "P6").get();

        ClickGuard.letClicksAge();
        activity.findViewById(R.id.btn_cancel_order).performClick();
        StandInBackend.await(() -> activity.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider") != null);
        confirmDialog(activity);
        StandInBackend.await(() -> "Passenger is on board".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal both the page and the order in OrderStore stay.
        assertTrue(!activity.isFinishing() && OrderStore.getInstance().getOrder("P6") != null);
    }

    @Test
    public void callAsksTheVerifyCheckThenDialsTheProtectedNumber() throws Exception {
        backend.answer("dGetOrderDetail/index", String.format(ORDER, "P3", 1));
        // The protected number from dGetVirtualPhone is what the dial intent must carry.
        backend.answer("dGetVirtualPhone/index", "{\"errno\":0,\"data\":{\"phone\":\"95000123\"}}");
        OrderServingActivity activity = serve(backend, "P3").get();

        ClickGuard.letClicksAge();
        // The tap shows a dialog first; only after its first button does the app ask for the
        // number and start ACTION_DIAL with "tel:95000123".
        activity.findViewById(R.id.btn_call_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmDialog(activity);
        Intent dial = started(i -> Intent.ACTION_DIAL.equals(i.getAction()));

        assertEquals("tel:95000123", dial.getDataString());
        assertEquals("P3", backend.server.lastRequest("dGetVirtualPhone/index").params.get("oid"));
    }

    @Test
    public void serialOrderCardAndSubPassengerPanelFollowTheirBroadcasts() throws Exception {
        backend.answer("dGetOrderDetail/index", String.format(ORDER, "P4", 4));
        OrderServingActivity activity = serve(backend, "P4").get();
        // A serial order made in the test; the card shows it as "from → to", here "Mall → Park".
        BroadOrder serial = new BroadOrder();
        serial.mOid = "S4";
        serial.mFrom = "Mall";
        serial.mTo = "Park";

        // First the card, then the received notice for the same oid S4, which shows the
        // sub-passenger view with serial_finish_btn as its text.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_serial_view_show")
                .putExtra("param_serial_broad_order", serial));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("action_serial_received_view_show")
                .putExtra("param_serial_strive_oid", "S4"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Mall → Park", text(activity.getWindow().getDecorView(), R.id.flow_serving_serial_card));
        assertEquals(activity.getString(R.string.serial_finish_btn), text(activity.getWindow().getDecorView(), R.id.flow_serving_sub_passenger));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flow_serving_sub_passenger).getVisibility());
    }

    @Test
    public void tripDetailErrorToastsItsMessageAndCloses() throws Exception {
        // errno 3001 makes the trip-end page toast the errmsg and finish.
        backend.answer("dGetTripDetail/index", "{\"errno\":3001,\"errmsg\":\"Trip not found\"}");
        // The oid goes in as params_oid.
        TripEndActivity page = Robolectric.buildActivity(TripEndActivity.class,
                new Intent(app, TripEndActivity.class).putExtra("params_oid", "P5")).setup().get();

        StandInBackend.await(page::isFinishing);
        assertEquals("Trip not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConfirmedArrivalIsNotRepeatedByTheAutoJump() throws Exception {
        // A face check with status 4, a guide page address and auto_jump_in 5000; the six seconds
        // idled below are more than 5000 ms.
        backend.answer("dGetTripDetail/index", "{\"errno\":0,\"data\":{\"oid\":\"P7\",\"soter_detail\":{\"face\":"
                + "{\"status\":4,\"guide_page\":\"https://help.example/face\",\"auto_jump_in\":5000}}}}");
        ActivityController<TripEndActivity> end = Robolectric.buildActivity(TripEndActivity.class,
                new Intent(app, TripEndActivity.class).putExtra("params_oid", "P7")).setup();
        TripEndActivity page = end.get();
        // The primary button becomes visible once the trip detail is in.
        StandInBackend.await(() -> page.findViewById(R.id.flow_trip_end_primary).getVisibility() == View.VISIBLE);
        ClickGuard.letClicksAge();

        // The tap opens the guide once and finishes the page.
        page.findViewById(R.id.flow_trip_end_primary).performClick();
        assertTrue(page.isFinishing());
        // The closed page goes away and the driver is back on another page.
        end.pause().stop().destroy();
        // A bare FragmentActivity is put in front, so some page is there for a later auto jump to
        // start from.
        Robolectric.buildActivity(FragmentActivity.class).setup();
        // Six seconds pass the 5000 of auto_jump_in, so a pending jump would have started by now.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));

        // Drains every started intent and counts those for the face guide; exactly one means only
        // the tap's, with no second start from the timer.
        int guides = 0;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getDataString() != null && i.getDataString().contains("help.example/face")) {
                guides++;
            }
        }
        assertEquals(1, guides);
    }

    @Test
    public void businessDialogsWaitForTheHomePageAndShowOneAfterTheOther() throws Exception {
        // Titles of the dialogs whose button was pressed, in the order pressed.
        List<String> answered = new ArrayList<>();
        // Another page is in front, so the dialogs must wait and not show on it.
        SettingsActivity other = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        for (String title : new String[]{"First", "Second"}) {
            // Two queued dialogs, each with one OK button of type 2 and a callback that records
            // its title.
            BusinessBubbleManager.getInstance().addBusinessDialog(new DialogInfo.Builder().setTitle(title)
                    .addButton(new DialogInfo.DialogButtonInfo.Builder().setType(2).setText("OK").build()).build(),
                    (type, scheme, key) -> answered.add(title));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, nothing tagged DialogServiceProvider is on the settings page.
        assertEquals(null, other.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider"));
        // Bringing up the home page lets the first queued dialog show.
        Robolectric.buildActivity(MainActivity.class).setup();
        // the home page in front (another test's home page may still stand)
        FragmentActivity home = ContextProviderService.getInstance().getTopActivity();
        assertTrue(home instanceof MainActivity);
        StandInBackend.await(() -> home.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider") != null);
        // The first dialog shown carries the first title.
        assertEquals("First", text(home.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider").requireView(),
                com.didi.sdk.business.view.R.id.title));

        // Confirming the first dialog brings up the second. Only the first callback has run, so
        // answered is [First].
        confirmDialog(home);
        StandInBackend.await(() -> home.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider") != null);
        assertEquals("Second", text(home.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider").requireView(),
                com.didi.sdk.business.view.R.id.title));
        assertEquals("[First]", answered.toString());
    }

    @Test
    public void moreShowsTheTripDetailAndTheFreeWaitBadgeShows() throws Exception {
        // A status-2 order with a free-wait tag; the badge shows tag_info's text.
        backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"P6\",\"status\":2,"
                + "\"tag_info\":{\"icon\":\"http://127.0.0.1:1/i.png\",\"text\":\"3 min free\",\"expire_time\":60}}}");
        // The trip info for the panel that more opens.
        backend.answer("dOrderTripInfo/index", "{\"errno\":0,\"data\":{\"start_name\":\"Mall\",\"end_name\":\"Park\",\"total_fee\":\"9.50\"}}");
        OrderServingActivity activity = serve(backend, "P6").get();
        assertEquals("3 min free", text(activity.getWindow().getDecorView(), R.id.order_flow_free_tv));

        ClickGuard.letClicksAge();
        // more opens the travel detail panel, which requests dOrderTripInfo for this oid and shows
        // end_name.
        activity.findViewById(R.id.more_operate_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandInBackend.await(() -> "Park".equals(text(activity.getWindow().getDecorView(), R.id.flow_travel_detail_end)));
        assertEquals("P6", backend.server.lastRequest("dOrderTripInfo/index").params.get("oid"));

        ClickGuard.letClicksAge();
        // Back removes the panel and leaves the serving fragment container empty.
        activity.findViewById(R.id.flow_travel_detail_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.flow_serving_fragment_container));
    }
}
