/*
 * Checks RunningOrderFetcher.fetchRunningOrder, which asks dGetRunningOrder for a running order.
 * The callback reports running, none or error into results, and action_running_order_result
 * carries 1, 0 or -1 into broadcasts. A running order of type 0 then has its detail fetched and
 * becomes the served order. Type 1 is only reported. Later, the order dispatcher can re-read the
 * detail, and an ended status (7) takes the order out of serving and out of the store. Each test
 * waits on serving or on the broadcast count, because the requests finish asynchronously.
 */
package com.peltelin.driver.orderflow.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunningOrderFetcherTest {

    private StandInBackend backend;
    private final List<String> results = new ArrayList<>();
    /**
     * The default of 99 marks a broadcast that arrived without a result value.
     */
    private final List<Integer> broadcasts = new ArrayList<>();

    private final RunningOrderFetcher.Callback callback = new RunningOrderFetcher.Callback() {
        @Override
        public void onRunningOrder(String oid) {
            results.add("running:" + oid);
        }

        @Override
        public void onNoRunningOrder() {
            results.add("none");
        }

        @Override
        public void onError() {
            results.add("error");
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        OrderStore.getInstance().clear();
        // The app's own look for a running order at its start ends before this test's own.
        StandInBackend.await(() -> !RunningOrderFetcher.isFetching());
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getIntExtra("param_running_order_result", 99));
            }
        }, new IntentFilter("action_running_order_result"));
    }

    @After
    public void tearDown() {
        // The order found stays in the store otherwise, and later tests' pages would serve it.
        OrderStore.getInstance().clear();
        backend.stop();
    }

    @Test
    public void runningOrderFoundAtStartGoesIntoServing() throws Exception {
        // Type 0 plus a detail answer with status 4 is the case that leads into serving.
        backend.answer("dGetRunningOrder/index", "{\"errno\":0,\"data\":{\"oid\":\"o7\",\"type\":0}}");
        backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"o7\",\"status\":4,\"passenger_id\":1}}");
        assertFalse(ServingService.getInstance().isServing());

        RunningOrderFetcher.fetchRunningOrder(callback);
        StandInBackend.await(() -> ServingService.getInstance().isServing());

        assertEquals("running:o7", results.get(0));
        // A found running order is broadcast as 1, after the callback has reported "running:o7".
        assertEquals(Integer.valueOf(1), broadcasts.get(0));
        assertEquals("o7", ServingService.getInstance().getOrder().getOid());
        assertEquals(4, OrderStore.getInstance().getCurrentOrder().mStatus);
    }

    @Test
    public void orderOfAnotherTypeIsReportedButNotServed() throws Exception {
        backend.answer("dGetRunningOrder/index", "{\"errno\":0,\"data\":{\"oid\":\"o8\",\"type\":1}}");

        RunningOrderFetcher.fetchRunningOrder(callback);
        // No serving happens for type 1, so the broadcast is the signal that the fetch has
        // finished.
        StandInBackend.await(() -> !broadcasts.isEmpty());

        assertEquals("running:o8", results.get(0));
        assertFalse(ServingService.getInstance().isServing());
    }

    @Test
    public void noRunningOrderAndServerErrorAreToldApart() throws Exception {
        backend.answer("dGetRunningOrder/index", "{\"errno\":0,\"data\":{}}");
        RunningOrderFetcher.fetchRunningOrder(callback);
        // Each fetch is awaited before the next answer is set, so the empty result and the error
        // cannot overlap.
        StandInBackend.await(() -> broadcasts.size() == 1);

        backend.answer("dGetRunningOrder/index", "{\"errno\":500,\"errmsg\":\"busy\"}");
        RunningOrderFetcher.fetchRunningOrder(callback);
        StandInBackend.await(() -> broadcasts.size() == 2);

        assertEquals("none", results.get(0));
        assertEquals("error", results.get(1));
        // An empty data object is reported as 0 ("none"), and errno 500 as -1 ("error").
        // isFetching is false again afterwards.
        assertEquals(Integer.valueOf(0), broadcasts.get(0));
        assertEquals(Integer.valueOf(-1), broadcasts.get(1));
        assertFalse(RunningOrderFetcher.isFetching());
        assertFalse(ServingService.getInstance().isServing());
    }

    @Test
    public void cancelledOrderLeavesServing() throws Exception {
        backend.answer("dGetRunningOrder/index", "{\"errno\":0,\"data\":{\"oid\":\"o9\",\"type\":0}}");
        backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"o9\",\"status\":4}}");
        RunningOrderFetcher.fetchRunningOrder(callback);
        StandInBackend.await(() -> ServingService.getInstance().isServing());

        // The passenger cancelled meanwhile: the next look at the order finds it ended (7).
        backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"o9\",\"status\":7}}");
        // dispatch fetches the detail again; the status 7 answer ends serving, removes o9 from the
        // store and leaves the served oid empty.
        ServingService.getInstance().getOrderDispatcher().dispatch("o9");
        StandInBackend.await(() -> !ServingService.getInstance().isServing());

        assertNull(OrderStore.getInstance().getOrder("o9"));
        assertEquals("", ServingService.getInstance().getOrder().getOid());
    }
}
