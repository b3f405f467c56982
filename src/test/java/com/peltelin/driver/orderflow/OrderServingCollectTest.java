package com.peltelin.driver.orderflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.collect.CollectInfo;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderServingCollectTest {

    private StandInBackend backend;
    private final List<CollectInfo> uploads = new ArrayList<>();
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        OrderStore.getInstance().clear();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                uploads.add((CollectInfo) intent.getSerializableExtra("param_collect_info"));
            }
        }, new IntentFilter("ACTION_UPLOAD_COLLECT_INFO"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private NOrderInfo storeOrder(String oid, int status) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = status;
        OrderStore.getInstance().updateOrder(order);
        return order;
    }

    /** Runs the main looper past the next 3 s upload tick and returns the last upload. */
    private CollectInfo nextUpload() {
        uploads.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue("no collect upload", !uploads.isEmpty());
        return uploads.get(uploads.size() - 1);
    }

    @Test
    public void servingOrderIsCollectedUntilItIsFinished() throws Exception {
        backend.answer("dEndCharge/index", "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"bill_info\":"
                + "[{\"fee_key\":\"highway_fee\",\"fee_label\":\"Highway\",\"fee_value\":\"12.00\"}]}}");
        backend.answer("dFinishOrder/index", "{\"errno\":0,\"errmsg\":\"\"}");
        NOrderInfo order = storeOrder("o9", 4);
        OrderServingManager manager = new OrderServingManager();

        manager.startServing(new Intent().putExtra("params_oid", "o9"));

        CollectInfo serving = nextUpload();
        assertNotNull(serving.mOrder);
        assertEquals(4, serving.mOrder.getType());
        assertEquals(1, serving.sStatus);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Bundle> charged = new ArrayList<>();
        OrderServingManager.loadOrderDetail(activity, order, new IOrderServingCallbacks.OrderActionCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                charged.add(bundle);
            }

            @Override
            public void onFailure(BaseNetResponse failedResp) {
                results.add("charge failed");
            }
        }, null);
        StandInBackend.await(() -> !charged.isEmpty());
        assertEquals("o9", charged.get(0).getString("params_oid"));

        Bundle bill = new Bundle();
        bill.putSerializable("extra_data_order_bill_key", charged.get(0).getSerializable("params_end_charge_response"));
        OrderServingManager.finishOrder(activity, order, new TripEnd(manager, results), bill);
        StandInBackend.await(() -> !results.isEmpty());

        assertEquals("finished", results.get(0));
        BackendServer.Received finish = backend.server.lastRequest("dFinishOrder/index");
        assertEquals("o9", finish.params.get("oid"));
        assertEquals("12.00", finish.params.get("highway_fee"));
        assertNull(OrderStore.getInstance().getOrder("o9"));
        assertNull(nextUpload().mOrder);
    }

    @Test
    public void failedFinishKeepsTheOrderCollected() throws Exception {
        backend.answer("dFinishOrder/index", "{\"errno\":1010,\"errmsg\":\"order not in trip\"}");
        NOrderInfo order = storeOrder("o10", 4);
        OrderServingManager manager = new OrderServingManager();
        manager.startServing(new Intent().putExtra("params_oid", "o10"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderServingManager.finishOrder(activity, order, new TripEnd(manager, results), null);
        StandInBackend.await(() -> !results.isEmpty());

        assertEquals("failed 1010", results.get(0));
        assertNotNull(OrderStore.getInstance().getOrder("o10"));
        assertEquals(4, nextUpload().mOrder.getType());
    }

    /** The serving screen's part after the trip end: a finished order ends its serving session. */
    private static final class TripEnd implements IOrderServingCallbacks.ITripEndCallback, Serializable {
        private final transient OrderServingManager manager;
        private final transient List<String> results;

        TripEnd(OrderServingManager manager, List<String> results) {
            this.manager = manager;
            this.results = results;
        }

        @Override
        public void onSuccess(BaseNetResponse response) {
            manager.clearServing();
            results.add("finished");
        }

        @Override
        public void onFailure(BaseNetResponse response) {
            results.add("failed " + (response != null ? response.errno : -1));
        }
    }
}
