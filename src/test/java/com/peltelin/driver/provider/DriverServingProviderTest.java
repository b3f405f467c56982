/*
 * Checks the ServingProvider from InstanceFactory against the shared OrderStore singleton. A
 * driver cancel must send a local broadcast, end serving and drop the active order. The session
 * queries must read the store. A running order that the backend reports must be restored when the
 * main page opens, which starts the serving page. setUp makes order c1 with status 4 the current
 * order before each test.
 */
package com.peltelin.driver.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.serving.CancelProcessor;
import com.didi.sdk.business.api.serving.ServingProvider;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didichuxing.foundation.instancefactory.InstanceFactory;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DriverServingProviderTest {

    private final ServingProvider provider = InstanceFactory.load(ServingProvider.class).get();

    @Before
    public void setUp() {
        // The store outlives a single test, so clearing it first removes whatever an earlier test
        // left behind.
        OrderStore.getInstance().clear();
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "c1";
        order.mStatus = 4;
        OrderStore.getInstance().setCurrentOrder(order);
    }

    @Test
    public void driverCancelEndsServingAndTellsTheApp() {
        final List<String> cancelled = new ArrayList<>();
        // The receiver records the order id of every driver-cancel broadcast, so both their number
        // and their ids can be checked once the looper has run.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cancelled.add(intent.getStringExtra("params_oid"));
            }
        }, new IntentFilter("action_order_canceled_by_driver"));
        // Precondition: the order placed by setUp counts as serving.
        assertTrue(ServingService.getInstance().isServing());

        CancelProcessor.DriverCancelOrderMsg msg = new CancelProcessor.DriverCancelOrderMsg();
        msg.oid = "c1";
        msg.reason = "passenger no show";
        provider.getCancelProcessor().onDriverCancel(msg);
        // A null message must neither throw nor send a second broadcast, because the later check
        // expects exactly [c1].
        provider.getCancelProcessor().onDriverCancel(null);
        // Local broadcasts sent without the sync call are delivered on the main looper, so idling
        // it runs the receiver before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[c1]", cancelled.toString());
        assertFalse(ServingService.getInstance().isServing());
        assertNull(provider.getSessionProvider().getActiveOrderId());
    }

    @Test
    public void sessionOrdersComeFromTheOrderStore() {
        assertEquals("c1", provider.getSessionProvider().getActiveOrderId());
        assertEquals("c1", provider.getSessionProvider().getOrderTitleById("c1"));
        assertNull(provider.getSessionProvider().getPendingOrderId());

        provider.getSessionProvider().clearOrder("c1");

        assertNull(provider.getSessionProvider().getCurrentOrder());
    }

    @Test
    public void orderLeftRunningBeforeARestartIsServedAgainWhenTheMainPageOpens() throws Exception {
        StandInBackend backend = new StandInBackend();
        try {
            // This clears the c1 order that setUp placed, so the running order can come only from
            // the backend.
            OrderStore.getInstance().clear();
            // The backend reports r1 as running, and its detail gives status 4, the same status
            // setUp's serving order had.
            backend.answer("dGetRunningOrder/index", "{\"errno\":0,\"data\":{\"oid\":\"r1\",\"type\":0}}");
            backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"r1\",\"status\":4}}");
            Robolectric.buildActivity(MainActivity.class).setup();

            Intent[] page = new Intent[1];
            // The restore does not finish while the activity is set up, so the test polls until a
            // serving-page intent appears. getNextStartedActivity consumes each intent, so other
            // pages started in the meantime are skipped.
            StandInBackend.await(() -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && OrderServingActivity.class.getName().equals(next.getComponent().getClassName())) {
                    page[0] = next;
                }
                return page[0] != null;
            });

            assertEquals("r1", page[0].getStringExtra("params_oid"));
            assertEquals("r1", provider.getSessionProvider().getCurrentOrderId());
        } finally {
            // Stopping in finally frees the server even when an assertion fails.
            backend.stop();
        }
    }
}
