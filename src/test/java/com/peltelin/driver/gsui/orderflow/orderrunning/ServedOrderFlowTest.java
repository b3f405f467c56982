/*
 * Drives a served order end to end on Robolectric. Each test answers backend paths with fixed
 * JSON, then dispatches an order id through ServingService so that the app itself opens
 * OrderServingActivity. It then drags the bottom slider and checks the bar's texts, the OrderStore
 * status and the requests the backend received. ORDER and the static helpers (serve, started,
 * slide, text, confirmDialog, closeScreens) are shared with ServingScreenPartsTest. Every screen
 * serve builds goes into SCREENS, and tearDown closes those screens before the IM engine is
 * destroyed and the store cleared. Results that hang on a backend answer are waited for with
 * StandInBackend.await on a condition.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.beatles.im.access.IMEngine;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.tools.utils.ClickGuard;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.BillFragment;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * A served order from the backend stand-in, through its serving screen to the trip-end page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServedOrderFlowTest {

    /**
     * Order detail answer with two holes: %s is the oid and %d the cancel_enable_count, with
     * status 1 and fixed pickup and destination names. For example, String.format(ORDER, "F2", 0)
     * gives order F2 with no cancels left. Tests add fields by replacing the "status" key text,
     * which occurs only once.
     */
    static final String ORDER = "{\"errno\":0,\"order\":{\"oid\":\"%s\",\"status\":1,\"from_name\":\"Central Station\","
            + "\"to_name\":\"Airport T2\",\"cancel_info\":{\"cancel_enable_count\":%d}}}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh StandInBackend for every test, made in setUp and stopped in tearDown.
     */
    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // Emptied before the answers are set, so an order left by another test class cannot be
        // served on this test's screens.
        OrderStore.getInstance().clear();
        // Status steps succeed by default; the no-answer test deletes this answer's file to make
        // its step fail.
        backend.answer("dUpdateOrderStatus/index", "{\"errno\":0}");
        // Broadcast type 1 with a braced number: the full flow expects the bar to show this as
        // "Passenger waits at gate 3", without the braces.
        backend.answer("dGetOrderMsgBox/index", "{\"errno\":0,\"data\":{\"scene_id\":1,\"status\":1,"
                + "\"broadcast_type\":1,\"text\":\"Passenger waits at gate {3}\"}}");
    }

    @After
    public void tearDown() {
        // Screens go first, so their receivers are gone before the IM engine is destroyed and the
        // store is emptied.
        closeScreens();
        IMEngine.getInstance(app).destroyIMEngine();
        // The orders served stay in the store otherwise, and later tests' pages would serve them.
        OrderStore.getInstance().clear();
        // The backend stops last, once no screen or engine of this test is still alive to call it.
        backend.stop();
    }

    /**
     * Pauses, stops and destroys every screen serve built, in the order they were built, then
     * empties SCREENS so the next test starts with none; ServingScreenPartsTest's tearDown calls
     * it too.
     */
    static void closeScreens() {
        for (ActivityController<OrderServingActivity> screen : SCREENS) {
            screen.pause().stop().destroy();
        }
        SCREENS.clear();
        // Runs the main-looper work the destroys posted, so it cannot spill into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Serving screens of the test, destroyed after it so that their receivers go. */
    static final List<ActivityController<OrderServingActivity>> SCREENS = new ArrayList<>();

    /** Takes the order into serving the app's way and builds the serving screen it opens. */
    static ActivityController<OrderServingActivity> serve(StandInBackend backend, String oid) throws Exception {
        // The dispatcher decides which page opens; the test does not start OrderServingActivity
        // itself but only watches for the intent the app starts.
        ServingService.getInstance().getOrderDispatcher().dispatch(oid);
        Intent[] page = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the polled value is kept in a
        // one-slot array the lambda can write to; the assert below then fails if the app opened
        // any other page.
        StandInBackend.await(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(OrderServingActivity.class.getName(), page[0].getComponent().getClassName());
        // setup takes the activity through create, start and resume with the app's own intent, so
        // the screen gets the extras the dispatcher put there.
        ActivityController<OrderServingActivity> controller = Robolectric.buildActivity(OrderServingActivity.class, page[0]).setup();
        // Registered before any later step can fail, so closeScreens still destroys it.
        SCREENS.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The next started activity that matches, skipping the others (such as permission requests). */
    static Intent started(java.util.function.Predicate<Intent> wanted) throws Exception {
        // Each polled intent that does not match is consumed and dropped, so callers cannot look
        // at it afterwards; the wait ends only on a match.
        Intent[] next = new Intent[1];
        StandInBackend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && wanted.test(next[0]));
        return next[0];
    }

    static void slide(View slider) {
        // All three events share one timestamp and half the height: down near the left edge, then
        // move and up at the full width. A slider 300 wide and 60 high gets down at (2, 30) and
        // move and up at (300, 30).
        long t = SystemClock.uptimeMillis();
        float y = slider.getHeight() / 2F;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
    }

    static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if root
        // has no such view.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first button of the dialog shown last on the activity. */
    static void confirmDialog(FragmentActivity activity) throws Exception {
        DialogFragment dialog = null;
        // Keeps the last DialogFragment in the manager's list, which is taken as the one shown
        // last; the test fails if there is none.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                dialog = (DialogFragment) fragment;
            }
        }
        assertNotNull(dialog);
        // letClicksAge is called before each performClick on the app's guarded buttons in these
        // tests.
        ClickGuard.letClicksAge();
        // first_button belongs to the common dialog layout, whatever text the dialog gives it.
        dialog.requireView().findViewById(com.didi.sdk.business.view.R.id.first_button).performClick();
        // Runs the work the click posted before the caller checks what followed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void slidesTakeTheOrderFromPickupToTheBillAndTheTripEnd() throws Exception {
        // The replace puts "im_product_id":260,"passenger_id":9101 before "status", so the IM chat
        // for product 260 and passenger 9101 can be checked as ended after finishing.
        backend.answer("dGetOrderDetail/index", String.format(ORDER, "F1", 1).replace("\"status\"", "\"im_product_id\":260,\"passenger_id\":9101,\"status\""));
        // Two fee rows, highway 12.00 and parking 5.00, adding up to total_fee 17.00: the bill
        // must list both rows, and the finish request must carry parking_fee 5.00.
        backend.answer("dEndCharge/index", "{\"errno\":0,\"data\":{\"total_fee\":\"17.00\",\"bill_info\":["
                + "{\"fee_key\":\"highway_fee\",\"fee_label\":\"Highway\",\"fee_value\":\"12.00\"},"
                + "{\"fee_key\":\"parking_fee\",\"fee_label\":\"Parking\",\"fee_value\":\"5.00\"}]}}");
        backend.answer("dFinishOrder/index", "{\"errno\":0}");
        backend.answer("dGetTripDetail/index", "{\"errno\":0,\"data\":{\"oid\":\"F1\",\"from\":\"Central Station\","
                + "\"to\":\"Airport T2\",\"total_fee\":\"17.00\",\"page_title\":\"Trip done\",\"dest_remind\":\"At Airport T2?\"}}");
        // get returns the resumed activity; its controller stays in SCREENS for tearDown.
        OrderServingActivity activity = serve(backend, "F1").get();
        View bar = activity.findViewById(R.id.flow_serving_bottom_bar);
        View slider = bar.findViewById(R.id.slide_btn);

        // The message box answer comes back after the screen is up, so the texts are checked only
        // once status_msg has text.
        StandInBackend.await(() -> text(bar, R.id.status_msg).length() > 0);
        // At status 1 the bar's address is the pickup (from_name), not the destination.
        assertEquals("Central Station", text(bar, R.id.to_address));
        assertEquals(activity.getString(R.string.go_pick_get_psnger_txt), text(bar, R.id.trip_status));
        assertEquals("Passenger waits at gate 3", text(bar, R.id.status_msg));

        // The first slide moves the order in OrderStore from status 1 to 2, and the trip status
        // text changes to the start prompt.
        slide(slider);
        StandInBackend.await(() -> OrderStore.getInstance().getOrder("F1").mStatus == 2);
        assertEquals(activity.getString(R.string.order_ongoing_confirm_start_txt), text(bar, R.id.trip_status));

        // The second slide goes from 2 to 4, skipping 3. The address switches to to_name, and the
        // status step request carries status "4" and oid "F1".
        slide(slider);
        StandInBackend.await(() -> OrderStore.getInstance().getOrder("F1").mStatus == 4);
        assertEquals("Airport T2", text(bar, R.id.to_address));
        BackendServer.Received step = backend.server.lastRequest("dUpdateOrderStatus/index");
        assertEquals("4", step.params.get("status"));
        assertEquals("F1", step.params.get("oid"));

        // A third slide on a status-4 order ends the charge and puts BillFragment in the serving
        // fragment container, where it is looked up by container id.
        slide(slider);
        StandInBackend.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flow_serving_fragment_container) instanceof BillFragment);
        Fragment bill = activity.getSupportFragmentManager().findFragmentById(R.id.flow_serving_fragment_container);
        ViewGroup rows = bill.requireView().findViewById(R.id.order_fragment_bill_fee_list);
        // One row per bill_info entry, so 2 here.
        assertEquals(2, rows.getChildCount());
        assertEquals("17.00", text(bill.requireView(), R.id.order_fragment_bill_fee_amount));
        ClickGuard.letClicksAge();
        // The bill's customer item opens a page by a data URI containing "/service"; started skips
        // intents that have no data.
        bill.requireView().findViewById(R.id.order_fragment_bill_title_customer).performClick();
        assertTrue(started(i -> i.getDataString() != null).getDataString().contains("/service"));

        // The bill's own finish slider sends dFinishOrder with the bill's parking fee and starts
        // TripEndActivity; started skips intents with no component.
        slide(bill.requireView().findViewById(R.id.sl_bottom_finish));
        Intent tripEnd = started(i -> i.getComponent() != null);
        assertEquals("5.00", backend.server.lastRequest("dFinishOrder/index").params.get("parking_fee"));
        assertEquals(TripEndActivity.class.getName(), tripEnd.getComponent().getClassName());
        // Finishing ends the IM chat for the ids put into the order detail above.
        assertTrue(IMEngine.getInstance(app).isChatEnded(260, 9101L));
        // The serving screen shows a dialog after finishing, and it finishes only once that
        // dialog's first button is pressed.
        confirmDialog(activity);
        assertTrue(activity.isFinishing());

        // Built from the intent the app started, so the page gets the oid extra the app set; its
        // title comes from page_title.
        TripEndActivity end = Robolectric.buildActivity(TripEndActivity.class, tripEnd).setup().get();
        StandInBackend.await(() -> "Trip done".equals(text(end.getWindow().getDecorView(), R.id.flow_trip_end_title)));
        assertEquals("Airport T2", text(end.getWindow().getDecorView(), R.id.flow_trip_end_to));
        // With this answer the primary button shows the pending scene text; tapping it opens a
        // dialog whose first button finishes the page.
        assertEquals(end.getString(R.string.trip_end_scene_pending), text(end.getWindow().getDecorView(), R.id.flow_trip_end_primary));

        ClickGuard.letClicksAge();
        end.findViewById(R.id.flow_trip_end_primary).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        confirmDialog(end);
        assertTrue(end.isFinishing());
    }

    @Test
    public void aStatusStepWithNoAnswerIsToldToTheDriver() throws Exception {
        // Deleting the answer file that setUp wrote leaves the status step with no answer.
        backend.answer("dGetOrderDetail/index", String.format(ORDER, "F4", 1));
        new java.io.File(backend.dataDir, "dUpdateOrderStatus/index.json").delete();
        OrderServingActivity activity = serve(backend, "F4").get();
        View bar = activity.findViewById(R.id.flow_serving_bottom_bar);
        StandInBackend.await(() -> "Central Station".equals(text(bar, R.id.to_address)));

        slide(bar.findViewById(R.id.slide_btn));

        String error = activity.getString(R.string.driver_sdk_network_error);
        // The driver sees the network error toast, and the order stays at status 1 in OrderStore,
        // so a failed step is not applied locally.
        StandInBackend.await(() -> ShadowToast.showedToast(error));
        assertEquals(1, OrderStore.getInstance().getOrder("F4").mStatus);
    }

    @Test
    public void theBillsFinishSliderSaysItCollectsTheFare() throws Exception {
        // Rewriting "status":1 to "status":4 makes one slide reach the bill; this charge answer
        // carries only a total.
        backend.answer("dGetOrderDetail/index", String.format(ORDER, "F3", 1).replace("\"status\":1", "\"status\":4"));
        backend.answer("dEndCharge/index", "{\"errno\":0,\"data\":{\"total_fee\":\"17.00\"}}");
        OrderServingActivity activity = serve(backend, "F3").get();
        View bar = activity.findViewById(R.id.flow_serving_bottom_bar);
        StandInBackend.await(() -> "Airport T2".equals(text(bar, R.id.to_address)));

        slide(bar.findViewById(R.id.slide_btn));
        StandInBackend.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flow_serving_fragment_container) instanceof BillFragment);
        ViewGroup finish = activity.findViewById(R.id.sl_bottom_finish);
        // The finish slider's first child is its label, which must read slider_finish_order.
        assertEquals(activity.getString(R.string.slider_finish_order), ((TextView) finish.getChildAt(0)).getText().toString());
    }

    @Test
    public void cancelWithNoCancelsLeftOnlyToasts() throws Exception {
        // cancel_enable_count 0: no cancels left.
        backend.answer("dGetOrderDetail/index", String.format(ORDER, "F2", 0));
        OrderServingActivity activity = serve(backend, "F2").get();

        ClickGuard.letClicksAge();
        // With no cancels left the tap only toasts no_count_cancel_order, and no request whose
        // path contains "Cancel" is sent, neither the cancel info nor the cancel itself.
        activity.findViewById(R.id.btn_cancel_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.no_count_cancel_order), ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server.getRequests().stream().filter(r -> r.path.contains("Cancel")).count());
    }
}
