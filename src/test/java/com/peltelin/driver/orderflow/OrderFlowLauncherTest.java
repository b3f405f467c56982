package com.peltelin.driver.orderflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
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
public class OrderFlowLauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new backend per test, stopped in tearDown, so one test's canned answers don't reach
     * another.
     */
    private StandInBackend backend;
    /**
     * Filled by the callback below in call order and compared as a whole, e.g. "[pre, data,
     * post]".
     */
    private final List<String> steps = new ArrayList<>();

    private final IOrderServingCallbacks.DetailCallback callback = new IOrderServingCallbacks.DetailCallback() {
        @Override
        public void onPreGetOrderDetail() {
            steps.add("pre");
        }

        @Override
        public void onGetOrderDetailData() {
            steps.add("data");
        }

        @Override
        public void onPostGetOrderDetail() {
            steps.add("post");
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        OrderStore.getInstance().clear();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent launch(String oid) throws Exception {
        OrderFlowLauncher.launchOrderDetail(new Intent().putExtra("params_oid", oid), callback);
        StandInBackend.await(() -> steps.contains("post"));
        // This returns null when no activity was started, which the failure test asserts.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openOrderOpensTheServingPage() throws Exception {
        backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"L1\",\"status\":4}}");

        Intent page = launch("L1");

        assertEquals(OrderServingActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("L1", page.getStringExtra("params_oid"));
        assertEquals("[pre, data, post]", steps.toString());
        // Status 4 also puts the order into ServingService, not only onto the page's intent.
        assertEquals("L1", ServingService.getInstance().getOrder().getOid());
    }

    @Test
    public void finishedTripOpensTheTripEndPage() throws Exception {
        backend.answer("dGetOrderDetail/index", "{\"errno\":0,\"order\":{\"oid\":\"L2\",\"status\":5}}");

        Intent page = launch("L2");

        assertEquals(TripEndActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("L2", page.getStringExtra("params_oid"));
        assertFalse(ServingService.getInstance().isServing());
    }

    @Test
    public void failedDetailOpensNothing() throws Exception {
        backend.answer("dGetOrderDetail/index", "{\"errno\":500,\"errmsg\":\"busy\"}");

        assertNull(launch("L3"));
        // With errno 500 the data step is skipped, but post still runs, so launch's wait still
        // ends.
        assertEquals("[pre, post]", steps.toString());
    }
}
