/*
 * Feeds order flow intents straight into StatusBroadcaster.onReceive and catches what it relays on
 * the local broadcast manager. The relayed intents use orderStateAction and userStateAction.
 * catcher keeps them in arrival order, and relay idles the main looper after each event so
 * delivery has finished before asserting. The cases cover these rules. Both cancel actions map to
 * state 7. A status change needs a bundle that holds an order id. An error maps to -1. An online
 * change becomes a user state event. An unknown action is dropped.
 */
package com.peltelin.driver.orderflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * How the relay turns the order flow's events into the app-wide order and driver state events.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusBroadcasterTest {

    private final List<Intent> relayed = new ArrayList<>();
    /**
     * Registered in setUp and removed in tearDown, so only this test's relays are counted.
     */
    private final BroadcastReceiver catcher = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            relayed.add(intent);
        }
    };
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both output actions go to the one receiver, so order and user events share one ordered
        // list.
        IntentFilter filter = new IntentFilter(StatusBroadcaster.orderStateAction);
        filter.addAction(StatusBroadcaster.userStateAction);
        LocalBroadcastManager.getInstance(app).registerReceiver(catcher, filter);
    }

    @After
    public void tearDown() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(catcher);
    }

    /**
     * The relayed list keeps growing across calls, so tests index into it by how many relays came
     * before.
     */
    private List<Intent> relay(Intent event) {
        new StatusBroadcaster().onReceive(app, event);
        shadowOf(Looper.getMainLooper()).idle();
        return relayed;
    }

    @Test
    public void cancelsByDriverOrPassengerAreState7() {
        // The order id is read from params_oid and relayed as orderIdExtra; the driver's and the
        // passenger's cancel both become state 7.
        relay(new Intent("action_order_canceled_by_driver").putExtra("params_oid", "a"));
        relay(new Intent("action_order_cancel_by_passenger").putExtra("params_oid", "b"));
        assertEquals(2, relayed.size());
        assertEquals("b", relayed.get(1).getStringExtra(StatusBroadcaster.orderIdExtra));
        assertEquals(7, relayed.get(0).getIntExtra(StatusBroadcaster.orderStateExtra, 0));
        assertEquals(7, relayed.get(1).getIntExtra(StatusBroadcaster.orderStateExtra, 0));
    }

    @Test
    public void statusChangeNeedsTheBundleAndAnOrderId() {
        // Neither a missing bundle nor a bundle with a status but no oid relays anything, so the
        // list stays empty.
        relay(new Intent("action_order_status_changed"));
        Bundle noOid = new Bundle();
        noOid.putInt("parameter_order_change_status", 4);
        relay(new Intent("action_order_status_changed").putExtra("parameter_status_changed_bundle", noOid));
        assertTrue(relayed.isEmpty());

        Bundle full = new Bundle();
        full.putString("parameter_order_change_oid", "o-9");
        full.putInt("parameter_order_change_status", 4);
        // With both oid "o-9" and status 4 in the bundle, exactly one event goes out, carrying
        // those values.
        relay(new Intent("action_order_status_changed").putExtra("parameter_status_changed_bundle", full));
        assertEquals(1, relayed.size());
        assertEquals("o-9", relayed.get(0).getStringExtra(StatusBroadcaster.orderIdExtra));
        assertEquals(4, relayed.get(0).getIntExtra(StatusBroadcaster.orderStateExtra, 0));
    }

    @Test
    public void errorsAreStateMinus1AndOnlineChangesAreUserState() {
        relay(new Intent("action_order_status_error").putExtra("params_oid", "e"));
        relay(new Intent("action_car_status_online"));
        // The unknown action relays nothing, which is why the three calls produce only two
        // intents.
        relay(new Intent("action_unknown"));
        assertEquals(2, relayed.size());
        assertEquals(-1, relayed.get(0).getIntExtra(StatusBroadcaster.orderStateExtra, 0));
        assertEquals(StatusBroadcaster.userStateAction, relayed.get(1).getAction());
        assertTrue(relayed.get(1).hasExtra(StatusBroadcaster.userStateExtra));
    }
}
