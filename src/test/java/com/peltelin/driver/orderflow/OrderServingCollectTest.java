package com.peltelin.driver.orderflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.view.dialog.fiveoiwejuas.InterceptDialogFragment;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.foundation.protobuf.CollectSvrCoordinateReq;
import com.didi.sdk.foundation.protobuf.MsgType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.push.didi.connection.PushConnService;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.sdk.util.SensorCollector;
import com.peltelin.driver.standin.BackendServer;
import com.squareup.wire.Wire;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The serving page sets up the serving session; every 3 s the location is reported to the
 * collect server through the push connection, with the served order's id.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderServingCollectTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private StandInBackend backend;
    /**
     * Filled by TripEnd: "finished" on success, or "failed " plus the errno (-1 when there is no
     * response) on failure.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        OrderStore.getInstance().clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        // Without this simulated fix there would be no location to report, and the 39.9 assertion
        // would have nothing to match.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        DiPushCenter.INSTANCE.init(app);
        PushConnService.connect(false);
    }

    @After
    public void tearDown() {
        // Stops SensorCollector in teardown so that it does not keep running into later tests.
        SensorCollector.getInstance().stopAcquire();
        DiPushCenter.INSTANCE.release();
        backend.stop();
    }

    /**
     * Stores the order with updateOrder rather than making it current, and returns it for the
     * finishOrder call.
     */
    private static NOrderInfo storeOrder(String oid, int status) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = status;
        OrderStore.getInstance().updateOrder(order);
        return order;
    }

    private ActivityController<OrderServingActivity> openServingPage(String oid) {
        // setup() runs the page through create, start and resume, so its serving session is live
        // before any tick is run.
        return Robolectric.buildActivity(OrderServingActivity.class,
                new Intent(app, OrderServingActivity.class).putExtra("params_oid", oid)).setup();
    }

    /** Runs the main looper past the next 3 s tick and returns the report that went up then. */
    private CollectSvrCoordinateReq nextReport() throws Exception {
        // Only requests after this index are searched, so a report from an earlier tick is never
        // mistaken for the new one.
        int before = backend.server.getRequests().size();
        // 3100 ms is just over the 3 s reporting interval, so exactly one new tick has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        // A one-element array lets the await lambda hand the matching request back out.
        BackendServer.Received[] up = new BackendServer.Received[1];
        StandInBackend.await(() -> {
            List<BackendServer.Received> all = backend.server.getRequests();
            for (int i = before; i < all.size(); i++) {
                // A report is a /push/up request whose JSON type equals the collect message type.
                // When several match, the last one wins.
                if (all.get(i).path.endsWith("/push/up") && all.get(i).body.contains(
                        "\"type\":" + MsgType.kMsgTypeCollectSvrNoRspReq.getValue())) {
                    up[0] = all.get(i);
                }
            }
            return up[0] != null;
        });
        // The JSON body holds a Base64 payload. Decoding it gives a BinaryMsg, whose own payload
        // is the CollectSvrCoordinateReq.
        byte[] bytes = Base64.decode(new JSONObject(up[0].body).getString("payload"), Base64.DEFAULT);
        BinaryMsg message = new Wire().parseFrom(bytes, BinaryMsg.class);
        return new Wire().parseFrom(message.payload.toByteArray(), CollectSvrCoordinateReq.class);
    }

    @Test
    public void servedOrderIsReportedWithItsIdUntilItIsFinished() throws Exception {
        backend.answer("dFinishOrder/index", "{\"errno\":0,\"errmsg\":\"\"}");
        NOrderInfo order = storeOrder("o9", 4);
        ActivityController<OrderServingActivity> page = openServingPage("o9");

        CollectSvrCoordinateReq serving = nextReport();
        assertEquals(39.9, serving.lat, 1e-6);
        assertEquals(Integer.valueOf(4), serving.order_status);
        assertTrue(serving.map_extra_message_data.contains("\"track_id\":\"o9\""));

        // Finishing sends dFinishOrder with the order's oid; the 0 errno answer leads to
        // TripEnd.onSuccess and "finished".
        OrderServingManager.finishOrder(page.get(), order, new TripEnd(results), null);
        StandInBackend.await(() -> !results.isEmpty());
        assertEquals("finished", results.get(0));
        assertEquals("o9", backend.server.lastRequest("dFinishOrder/index").params.get("oid"));
        // The page is torn down before the next tick, so the following report is made with no
        // order served.
        page.pause().stop().destroy();

        // After the finish, the store has no current order and the report's extra data no longer
        // names o9.
        CollectSvrCoordinateReq idle = nextReport();
        assertNull(OrderStore.getInstance().getCurrentOrder());
        assertTrue(!idle.map_extra_message_data.contains("o9"));
    }

    @Test
    public void finishStoppedByTheServerShowsItsInterceptAndKeepsTheOrder() throws Exception {
        // Errno 13059 with a message makes the server refuse the finish. The test expects that
        // message to reach the intercept dialog.
        backend.answer("dFinishOrder/index", "{\"errno\":13059,\"errmsg\":\"please verify the fare first\"}");
        NOrderInfo order = storeOrder("o10", 4);
        ActivityController<OrderServingActivity> controller = openServingPage("o10");
        OrderServingActivity page = controller.get();

        OrderServingManager.finishOrder(page, order, new TripEnd(results), null);
        // The dialog appears asynchronously under the tag "DialogServiceProvider", so the test
        // waits for it before reading it.
        StandInBackend.await(() -> page.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider") != null);

        Fragment dialog = page.getSupportFragmentManager().findFragmentByTag("DialogServiceProvider");
        // The main looper is idled so the dialog's view exists before its content text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog instanceof InterceptDialogFragment);
        assertEquals("please verify the fare first",
                ((android.widget.TextView) dialog.getView().findViewById(R.id.content)).getText().toString());
        // Neither TripEnd callback ran, the order is still stored, and reporting goes on with o10
        // as the track id.
        assertTrue(results.isEmpty());
        assertNotNull(OrderStore.getInstance().getOrder("o10"));
        assertTrue(nextReport().map_extra_message_data.contains("\"track_id\":\"o10\""));
        controller.pause().stop().destroy();
    }

    /** The serving page's part after the trip end. */
    private static final class TripEnd implements IOrderServingCallbacks.ITripEndCallback {
        private final transient List<String> results;

        TripEnd(List<String> results) {
            this.results = results;
        }

        @Override
        public void onSuccess(BaseNetResponse response) {
            results.add("finished");
        }

        @Override
        public void onFailure(BaseNetResponse response) {
            results.add("failed " + (response != null ? response.errno : -1));
        }
    }
}
