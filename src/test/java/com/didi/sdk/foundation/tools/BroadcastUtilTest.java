/*
 * Checks that BroadcastUtil delivers only the registered actions to a receiver, with any extras
 * the sender's lambda adds, and stops delivering once the receiver is unregistered. Delivery is
 * queued on the main looper, so each round of sends is followed by idling it before the received
 * list is read.
 */
package com.didi.sdk.foundation.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastUtilTest {

    @Test
    public void registeredActionsReachTheReceiverUntilUnregistered() {
        List<String> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records the action and its "n" extra, -1 when absent, so a send without extras
                // shows as "action_link_state_offline:-1".
                received.add(intent.getAction() + ":" + intent.getIntExtra("n", -1));
            }
        };
        BroadcastUtil.registerReceiver(receiver, "action_link_state_online", "action_link_state_offline");

        BroadcastUtil.sendBroadcast("action_link_state_online", intent -> intent.putExtra("n", 7));
        BroadcastUtilKt.sendAction("action_link_state_offline");
        // Not a registered action, so it must not appear in the list.
        BroadcastUtil.sendBroadcast("other_action");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[action_link_state_online:7, action_link_state_offline:-1]", received.toString());

        BroadcastUtil.unregisterReceiver(receiver);
        // After unregistering, this send is not delivered and the count stays at the two earlier
        // entries.
        BroadcastUtil.sendBroadcast("action_link_state_online");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
    }
}
