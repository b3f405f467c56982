/*
 * Checks the local filters that keep an order handed to BroadOrderManager.onNewOrder from becoming
 * the current order and from being pulled. The filters covered are a foreground page whose
 * OrderFilter policy is DISCARD (unless it implements OrderAcceptance and accepts), a grab success
 * just before the order, and an empty push token. setUp connects push before any test runs,
 * because filter reports travel upstream over that connection. Each test then feeds one BroadOrder
 * in directly and checks the hub's current order, the puller's pending state and the filter types
 * decoded from those reports. tearDown releases push and resets the shared manager so no state
 * reaches the next test.
 */
package com.didi.sdk.business.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider;
import com.didi.sdk.business.api.broadorder.OrderAcceptance;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.foundation.protobuf.DriverFilterOrderReq;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.foundation.push.didi.DiPushCenter;
import com.didi.sdk.foundation.push.didi.connection.PushConnService;
import com.didi.sdk.tpush.protobuf.BinaryMsg;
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

import java.util.List;

/**
 * The local rules that keep an offered order from being pulled, and the reason reported for it.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderFilterTest {

    /** A page on which orders are not shown. */
    @BroadOrderServiceProvider.OrderFilter(policy = BroadOrderServiceProvider.OrderFilteringPolicy.DISCARD)
    public static class NoOrdersActivity extends FragmentActivity {
    }

    /** A page that takes orders although it would discard them by its annotation. */
    @BroadOrderServiceProvider.OrderFilter(policy = BroadOrderServiceProvider.OrderFilteringPolicy.DISCARD)
    public static class AcceptingActivity extends FragmentActivity implements OrderAcceptance {
        /**
         * Returning true is what lets the order through in
         * pageThatAcceptsOrdersGetsThemDespiteItsAnnotation, so the OrderAcceptance answer
         * outranks the DISCARD policy on the same class.
         */
        @Override
        public boolean isAccepted() {
            return true;
        }
    }

    private StandInBackend backend;
    private BroadOrderManager manager;
    /**
     * Set only by tests that start an activity; tearDown closes it so no foreground page is left
     * to decide the filter in the next test.
     */
    private ActivityController<? extends FragmentActivity> page;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // Default answer for the pull path, so the one test that lets an order through has its
        // pull request answered.
        backend.answer("dPullOrder/index", "{\"errno\":15011}");
        // Stored before the manager is fetched and push is started below, so the values are in
        // place when those start.
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_PHONE, "13800000000");
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "t-81");
        manager = BroadOrderManager.getInstance();
        // The manager is one for the process; reset clears the order, puller and last grab time an
        // earlier test left.
        BroadOrderPushTest.reset(manager);
        DiPushCenter.INSTANCE.init(RuntimeEnvironment.getApplication());
        PushConnService.connect(false);
        // Blocks until push is connected, since reports() can only find reports that went out over
        // this connection.
        StandInBackend.await(DiPushCenter.INSTANCE::isConnected);
    }

    @After
    public void tearDown() {
        if (page != null) {
            page.pause().stop().destroy();
        }
        DiPushCenter.INSTANCE.release();
        BroadOrderPushTest.reset(manager);
        backend.stop();
    }

    private static BroadOrder order(String oid, String pushToken) {
        BroadOrder order = new BroadOrder();
        order.mOid = oid;
        order.mPushToken = pushToken;
        return order;
    }

    /** Filter types of the reports sent upstream, in order. */
    private int[] reports(int count) throws Exception {
        // Waits for at least count upstream posts, then decodes all of them, so the array can be
        // longer than count; types[0] is the earliest.
        StandInBackend.await(() -> upstream().size() >= count);
        List<BackendServer.Received> up = upstream();
        int[] types = new int[up.size()];
        for (int i = 0; i < types.length; i++) {
            // Each body is JSON whose "payload" is Base64 of a BinaryMsg; that message's payload
            // is a DriverFilterOrderReq, and its lastFilter.filter_type is what is kept.
            byte[] bytes = Base64.decode(new JSONObject(up.get(i).body).getString("payload"), Base64.NO_WRAP);
            BinaryMsg msg = new Wire().parseFrom(bytes, BinaryMsg.class);
            types[i] = new Wire().parseFrom(msg.payload.toByteArray(), DriverFilterOrderReq.class).lastFilter.filter_type;
        }
        return types;
    }

    private List<BackendServer.Received> upstream() {
        List<BackendServer.Received> up = new java.util.ArrayList<>();
        for (BackendServer.Received r : backend.server.getRequests()) {
            // Matched by suffix so any path prefix is accepted; the order of getRequests is kept,
            // which is what gives reports() its ordering.
            if (r.path.endsWith("/push/up")) {
                up.add(r);
            }
        }
        return up;
    }

    @Test
    public void orderOnAPageThatDiscardsOrdersIsNotPulledAndReportedSo() throws Exception {
        // setup() takes the activity to resumed, so it is the foreground page when the order
        // arrives.
        page = Robolectric.buildActivity(NoOrdersActivity.class).setup();

        manager.onNewOrder(order("o-1", "pt-1"));

        assertNull(manager.broadOrderHub.getCurrentOrder());
        assertFalse(manager.puller.hasPending());
        // Two reports are expected: a NewOrder report for the arrival, then ViewCanNotShowOrder
        // for the reason it was dropped.
        int[] types = reports(2);
        assertEquals(DriverOrderFilterType.DriverOrderFilterType_NewOrder.value, types[0]);
        assertEquals(DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder.value, types[1]);
    }

    @Test
    public void pageThatAcceptsOrdersGetsThemDespiteItsAnnotation() throws Exception {
        page = Robolectric.buildActivity(AcceptingActivity.class).setup();

        manager.onNewOrder(order("o-2", "pt-2"));

        assertEquals("o-2", manager.broadOrderHub.getCurrentOrder().mOid);
        // The pull is sent asynchronously, so the test waits for the backend to record it rather
        // than checking at once.
        StandInBackend.await(() -> backend.server.lastRequest("dPullOrder/index") != null);
    }

    @Test
    public void orderWithinFiveSecondsOfAGrabIsNotPulled() throws Exception {
        BroadOrderStriveResult grabbed = BroadOrderStriveResult.parseSucceeded(new JSONObject("{\"oid\":\"o-0\"}"));
        // Recording a success for another order sets the last grab time; reset() puts it back to 0
        // so other tests are not inside this window.
        manager.getBroadOrderHub().onStriveSucceeded(grabbed);

        manager.onNewOrder(order("o-3", "pt-3"));

        assertNull(manager.broadOrderHub.getCurrentOrder());
        assertFalse(manager.puller.hasPending());
    }

    @Test
    public void orderWithoutPushTokenIsNotPulled() throws Exception {
        // No page is started here, so the annotation cannot be the cause; the empty token alone
        // still yields ViewCanNotShowOrder as the second report.
        manager.onNewOrder(order("o-4", ""));

        assertNull(manager.broadOrderHub.getCurrentOrder());
        assertEquals(DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder.value, reports(2)[1]);
    }
}
