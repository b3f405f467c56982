package com.peltelin.driver.orderflow.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class FlowServingOrderUtilsTest {

    private StandInBackend backend;
    /**
     * Counted by the failure runnable passed to grabOrder.
     */
    private int failures;
    private final List<String> granted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        OrderStore.getInstance().clear();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                granted.add(intent.getStringExtra("params_oid"));
            }
        }, new IntentFilter("action_order_grab_success"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void grantedOrderIsAnnouncedAndServed() throws Exception {
        backend.answer("dGrabOrder/index", "{\"errno\":0}");
        backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"g1\",\"status\":2}}");

        // Success is judged by waiting for serving to start, which needs the second, detail answer
        // (status 2) too.
        FlowServingOrderUtils.grabOrder("g1", true, null, () -> failures++);
        StandInBackend.await(() -> ServingService.getInstance().isServing());

        assertEquals("g1", granted.get(0));
        assertEquals("g1", ServingService.getInstance().getOrder().getOid());
        assertEquals(0, failures);
        // The grab request must have gone to dGrabOrder/index with the oid as its param.
        assertTrue(backend.server.getRequests().stream().anyMatch(r -> r.path.endsWith("/dGrabOrder/index") && "g1".equals(r.params.get("oid"))));
    }

    @Test
    public void refusedOrEmptyOrderFailsAndNothingIsServed() throws Exception {
        backend.answer("dGrabOrder/index", "{\"errno\":1030,\"errmsg\":\"taken\"}");

        // An empty oid fails at once: failures is 1 right after the call, with no wait and no
        // request.
        FlowServingOrderUtils.grabOrder("", false, null, () -> failures++);
        assertEquals(1, failures);
        // This time the server refuses with errno 1030, so the failure comes later and the test
        // waits for the count to reach 2.
        FlowServingOrderUtils.grabOrder("g2", false, null, () -> failures++);
        StandInBackend.await(() -> failures == 2);

        assertTrue(granted.isEmpty());
        assertFalse(ServingService.getInstance().isServing());
    }
}
