/*
 * Tests that tracking events reach the log with their fields, sent off the caller's thread.
 * omegaLogWith reads the messages under a fixed log tag, waiting on the sequential scheduler and
 * polling until the text appears. The second test puts an order in OrderStore, and clearOrders
 * removes it after every test.
 */
package com.peltelin.driver.util;

import static org.junit.Assert.assertTrue;

import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrackingUtilsTest {

    /** The Omega log once it holds the text, or as it stands after 5 s. */
    public static String omegaLogWith(String text) throws Exception {
        // There are up to 50 rounds with a 100 ms sleep between them, about 5 s in all. Each round
        // first submits an empty task to the sequential scheduler and waits for it, so tasks
        // queued there earlier have had their turn.
        String log = "";
        for (int i = 0; i < 50 && !log.contains(text); i++) {
            Schedulers.submitSequencely(() -> { }).get(5, TimeUnit.SECONDS);
            StringBuilder sb = new StringBuilder();
            // The log is rebuilt from scratch every round, one message per line, so a text found
            // once stays found.
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Omega")) {
                sb.append(item.msg).append('\n');
            }
            log = sb.toString();
            if (!log.contains(text)) {
                Thread.sleep(100);
            }
        }
        return log;
    }

    @After
    public void clearOrders() {
        OrderStore.getInstance().clear();
    }

    /** A numbered event is sent off the caller's thread with its sort and fields. */
    @Test
    public void numberedEventCarriesItsFields() throws Exception {
        TrackingUtils.trackEvent(15, "0", "6");
        String log = omegaLogWith("event hh_dri_event");
        // Passing the log as the assertion message prints the whole log when a check fails.
        assertTrue(log, log.contains("event hh_dri_event"));
        assertTrue(log, log.contains("sort=15") && log.contains("page=0") && log.contains("from=6"));
        // The absence of page2 shows that a field the call did not supply is left out of the
        // event.
        assertTrue(log, !log.contains("page2="));
    }

    /** An order popup click names the serving order and the popup title. */
    @Test
    public void orderClickNamesTheServingOrder() throws Exception {
        NOrderInfo order = new NOrderInfo();
        order.mOrderId = "oid-42";
        // The order set here is the one the popup click event must name in order_id.
        OrderStore.getInstance().setCurrentOrder(order);

        TrackingUtils.trackOrderPopupConfirmClick("cancel?");
        String log = omegaLogWith("hh_order_info_popup_confirm_ck");
        assertTrue(log, log.contains("order_id=oid-42") && log.contains("title=cancel?"));
    }
}
