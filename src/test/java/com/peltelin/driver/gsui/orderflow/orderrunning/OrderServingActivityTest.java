/*
 * Tests OrderServingActivity against OrderStore, which is emptied before each test. Orders are put
 * into the store and the page is started with "params_oid". Status changes are sent through
 * statusChanged as the local broadcast the page listens for. The tests check the shown address,
 * the current order, the safety tips and the serving-page registration. They check that only the
 * page's own order follows broadcasts, and that destroying the page sends one finished broadcast
 * and stops listening. A page started with an unknown id must close itself.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.serving.ServingService;
import com.peltelin.driver.R;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.common.util.SafetyTipsUtil;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OrderServingActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // OrderStore is shared across tests, so clearing it drops orders a previous test left
        // behind.
        OrderStore.getInstance().clear();
    }

    /**
     * Sets only the id, the status and the two addresses; the from-address "Central Station" is
     * what the page is checked to show.
     */
    private static NOrderInfo order(String oid, int status) {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = oid;
        order.mStatus = status;
        order.mFromAddr = "Central Station";
        order.mToAddr = "Airport T2";
        return order;
    }

    /**
     * Wraps the oid and status in a bundle under "parameter_status_changed_bundle" and sends it as
     * "action_order_status_changed". The main looper is then drained so the receivers have run
     * before the caller's asserts.
     */
    private static void statusChanged(Context context, String oid, int status) {
        Bundle bundle = new Bundle();
        bundle.putString("parameter_order_change_oid", oid);
        bundle.putInt("parameter_order_change_status", status);
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("action_order_status_changed").putExtra("parameter_status_changed_bundle", bundle));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void servingPageShowsTheOrderAndFollowsItsStatusBroadcasts() {
        OrderStore.getInstance().updateOrder(order("s1", 2));
        OrderStore.getInstance().updateOrder(order("s2", 2));
        // A one-element array lets the anonymous receiver count, since a captured local must be
        // effectively final.
        final int[] finished = {0};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished[0]++;
            }
        }, new IntentFilter("action_order_serving_activity_finished"));

        ActivityController<OrderServingActivity> controller = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent(app, OrderServingActivity.class).putExtra("params_oid", "s1")).setup();
        OrderServingActivity activity = controller.get();

        assertEquals("Central Station", ((TextView) activity.findViewById(R.id.flow_serving_from)).getText().toString());
        // Opening the page for s1 makes s1 the store's current order, even though s2 was added
        // last.
        assertEquals("s1", OrderStore.getInstance().getCurrentOrder().mOrderId);
        assertTrue(SafetyTipsUtil.isShowing());
        assertTrue(ServingService.getInstance().isServingPage(activity));

        statusChanged(app, "s1", 4);
        // A change for s2, an order this page was not opened for, leaves s2 at status 2, while s1
        // took status 4.
        statusChanged(app, "s2", 7);
        assertEquals(4, OrderStore.getInstance().getOrder("s1").mStatus);
        assertEquals(2, OrderStore.getInstance().getOrder("s2").mStatus);

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the page sends the finished broadcast exactly once.
        assertEquals(1, finished[0]);
        statusChanged(app, "s1", 5);
        // After destroy the page no longer applies broadcasts, so s1 stays at 4 although 5 was
        // sent.
        assertEquals(4, OrderStore.getInstance().getOrder("s1").mStatus);
    }

    @Test
    public void withoutAnOrderThePageCloses() {
        // "nope" is not in the emptied store, so the page has no order to show.
        OrderServingActivity activity = Robolectric.buildActivity(OrderServingActivity.class,
                new Intent(app, OrderServingActivity.class).putExtra("params_oid", "nope")).setup().get();

        // With no matching order, the page finishes itself during setup.
        assertTrue(activity.isFinishing());
    }
}
