/*
 * Exercises BroadOrderStriver against the backend: start() sends dStriveOrder/index for an order,
 * and StriveOrderCallback passes the outcome to the manager's hub, whose live data the test
 * observes. Three answers are covered: success at once; a wait answer followed by one GET to
 * dQueryStriveStatus/index after about three seconds on the main looper; and a taken answer that
 * ends the attempt with no retry. A new striver is built for each test instance and stopped in
 * tearDown before the shared manager is reset.
 */
package com.didi.sdk.business.broadorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.OrderTapInfo;
import com.didi.sdk.foundation.net.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The driver taps an offered order to take it: the grab request and its status polling.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadOrderStriverTest {

    private StandInBackend backend;
    private BroadOrderManager manager;
    private final BroadOrderStriver striver = new BroadOrderStriver();
    /**
     * One element array so the observer lambda can write the result the test later reads.
     */
    private final BroadOrderStriveResult[] succeeded = new BroadOrderStriveResult[1];

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        manager = BroadOrderManager.getInstance();
        BroadOrderPushTest.reset(manager);
        // Registered after reset, so the replay of an older result is cleared just below.
        manager.getBroadOrderHub().getStriveSucceedLiveData().observe(result -> succeeded[0] = result);
        // The stream hands a new observer its last result first.
        succeeded[0] = null;
    }

    @After
    public void tearDown() {
        striver.stop();
        BroadOrderPushTest.reset(manager);
        backend.stop();
    }

    private BroadOrder order() {
        BroadOrder order = new BroadOrder();
        order.mOid = "o-7";
        order.mPushToken = "pt-7";
        // mAssign 1 is sent as is_assign "1", which grabAnsweredAtOnceSucceeds checks.
        order.mAssign = 1;
        return order;
    }

    @Test
    public void grabAnsweredAtOnceSucceeds() throws Exception {
        backend.answer("dStriveOrder/index", "{\"errno\":0,\"data\":{\"strive_type\":1}}");

        striver.start(order(), new OrderTapInfo(), new BroadOrderStriver.StriveOrderCallback(manager));
        StandInBackend.await(() -> succeeded[0] != null);

        assertEquals("o-7", succeeded[0].getOrderID());
        assertEquals(1, succeeded[0].striveType);
        assertEquals("pt-7", backend.server.lastRequest("dStriveOrder/index").params.get("push_token"));
        assertEquals("1", backend.server.lastRequest("dStriveOrder/index").params.get("is_assign"));
        // A successful grab also sets the manager's cache time.
        assertTrue(manager.getCacheTime() > 0);
    }

    @Test
    public void grabStillWaitingIsPolledAgainAfterThreeSeconds() throws Exception {
        backend.answer("dStriveOrder/index", "{\"errno\":15011,\"errmsg\":\"wait\"}");
        backend.answer("dQueryStriveStatus/index", "{\"errno\":0,\"data\":{\"oid\":\"o-7\"}}");

        striver.start(order(), new OrderTapInfo(), new BroadOrderStriver.StriveOrderCallback(manager));
        // retryCount reaches 1 once the wait answer is handled. After 2500 ms no query has gone
        // out, and one more second (3500 ms in total) passes the delay, so the query is sent then.
        StandInBackend.await(() -> striver.retryCount == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(backend.server.lastRequest("dQueryStriveStatus/index"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInBackend.await(() -> succeeded[0] != null);

        assertEquals("GET", backend.server.lastRequest("dQueryStriveStatus/index").method);
        assertEquals("o-7", succeeded[0].getOrderID());
    }

    @Test
    public void grabAnsweredTakenEndsWithThatResultAndNoRetry() throws Exception {
        backend.answer("dStriveOrder/index", "{\"errno\":15012,\"errmsg\":\"taken by another driver\"}");
        BroadOrderStriveResult[] taken = new BroadOrderStriveResult[1];
        manager.getBroadOrderHub().getOrderStrivedLiveData().observe(result -> taken[0] = result);
        // The stream replays its last result to a new observer, so the slot is cleared after
        // observing.
        taken[0] = null;

        striver.start(order(), new OrderTapInfo(), new BroadOrderStriver.StriveOrderCallback(manager));
        StandInBackend.await(() -> taken[0] != null);
        // Idles past the retry delay to show that no status query or retry is scheduled after a
        // taken answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals("o-7", taken[0].getOrderID());
        assertEquals(0, striver.retryCount);
        assertNull(succeeded[0]);
    }
}
