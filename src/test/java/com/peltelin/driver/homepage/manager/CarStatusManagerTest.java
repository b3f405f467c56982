/*
 * Exercises going on and off duty through CarStatusManager, OnlineStateManager, CarStatusFilter
 * and OffDutyManager, against a backend that answers dSetOnlineStatus. A listener registered in
 * setUp on the shared CarStatusManager records each onOnlineChanged value in changes.
 * sentStatuses() reads back the online_status of every set request, so each test checks both what
 * listeners heard and what the server was sent, in order. The cases are a normal
 * online-then-offline round, a refused change, a server-forced offline, a refused end-off that the
 * order filter retries, and going on duty through OffDutyManager.
 */
package com.peltelin.driver.homepage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.foundation.net.StandInBackend;
import com.didi.sdk.business.broadorder.fiveywucahl.CarStatusFilter;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.peltelin.driver.homepage.duty.OffDutyManager;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Going on and off duty through the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CarStatusManagerTest {

    private StandInBackend backend;
    /**
     * Only onOnlineChanged writes here; onOfflineChanged is empty, so the assertions count online
     * changes only.
     */
    private final List<Boolean> changes = new ArrayList<>();
    private final CarStatusManager.OnCarStatusChangeListener listener = new CarStatusManager.OnCarStatusChangeListener() {
        @Override
        public void onOfflineChanged(boolean offline) {
        }

        @Override
        public void onOnlineChanged(boolean online) {
            changes.add(online);
        }
    };

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // The default answer accepts every status change; tests that need a refusal override it
        // before acting.
        backend.answer("dSetOnlineStatus/index", "{\"errno\":0,\"errmsg\":\"ok\"}");
        // CarStatusManager is reached through getInstance, so the listener added here must be
        // removed in tearDown, or it would keep recording into a finished test's list.
        CarStatusManager.getInstance().addListener(listener);
    }

    @After
    public void tearDown() {
        CarStatusManager.getInstance().removeListener(listener);
        backend.stop();
    }

    private List<String> sentStatuses() {
        return sentStatuses(backend);
    }

    /** The online_status of each set-online request the backend got, in order. */
    public static List<String> sentStatuses(StandInBackend backend) {
        List<String> sent = new ArrayList<>();
        for (BackendServer.Received r : backend.server.getRequests()) {
            // Matched by suffix, because recorded paths carry the full prefix.
            if (r.path.endsWith("/dSetOnlineStatus/index")) {
                sent.add(r.params.get("online_status"));
            }
        }
        return sent;
    }

    @Test
    public void goingOnlineThenOfflineSetsTheStatusOnTheServerAndTellsListeners() throws Exception {
        OnlineStateManager.getInstance().changeOnlineState(OnlineStateServiceProvider.RecordConfig.createSource0(0));
        // Going online gives one listener call, which is awaited before the state is read.
        StandInBackend.await(() -> changes.size() == 1);
        assertTrue(CarStatusManager.getInstance().isOnline());

        OnlineStateManager.getInstance().goOffline();
        StandInBackend.await(() -> changes.size() == 2);
        assertFalse(CarStatusManager.getInstance().isOnline());
        assertEquals(List.of(true, false), changes);
        // Online and offline are sent as "1" and "0", in call order.
        assertEquals(List.of("1", "0"), sentStatuses());
    }

    @Test
    public void refusedChangeKeepsTheStateAndReportsFailure() throws Exception {
        // errno 3001 makes the change fail, and its errmsg is shown as a toast, as the last
        // assertion checks.
        backend.answer("dSetOnlineStatus/index", "{\"errno\":3001,\"errmsg\":\"not allowed\"}");
        // A one-element array lets the anonymous callback set a flag the await lambda can read,
        // since captured locals must be effectively final.
        boolean[] failed = {false};
        CarStatusManager.getInstance().setOnline(true, new CarStatusManager.OnlineStatusCallback() {
            @Override
            public void onStatusChangeSuccess(boolean isOnline) {
            }

            @Override
            public void onStatusChangeFailed(boolean isOnline) {
                failed[0] = true;
            }
        });
        StandInBackend.await(() -> failed[0]);
        assertFalse(CarStatusManager.getInstance().isOnline());
        // A refused change reaches no listener.
        assertTrue(changes.isEmpty());
        assertEquals("not allowed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverAskingToGoOfflineTakesTheDriverOffline() throws Exception {
        // need_offline 1 makes the client force offline even though is_online is 1.
        backend.answer("dGetOnlineStatus/index",
                "{\"errno\":0,\"data\":{\"is_online\":1,\"need_offline\":1}}");
        CarStatusManager.getInstance().refreshStatus();
        StandInBackend.await(() -> changes.size() == 2);
        // The forced offline call, then the query's answer applied as offline.
        assertEquals(List.of(false, false), changes);
        // Only one set request, with "0", is sent; the status query itself is not a
        // dSetOnlineStatus call.
        assertEquals(List.of("0"), sentStatuses());
        assertFalse(CarStatusManager.getInstance().isOnline());
    }

    /** An end-off the server refused is owed: the next broadcast order is filtered and asks again. */
    @Test
    public void refusedEndOffIsOwedAndTheOrderFilterAsksAgain() throws Exception {
        OnlineStateManager manager = OnlineStateManager.getInstance();
        manager.changeOnlineState(null);
        StandInBackend.await(() -> CarStatusManager.getInstance().isOnline());
        // From here every set request is refused with errno 5001.
        backend.answer("dSetOnlineStatus/index", "{\"errno\":5001,\"errmsg\":\"busy\"}");
        manager.goOffline();
        // Right after goOffline the end-off is in flight: isPerformingEndOff() is true and
        // isEndOff() is not yet set.
        assertTrue(manager.isPerformingEndOff());
        assertFalse(manager.isEndOff());
        StandInBackend.await(() -> !manager.isPerformingEndOff());
        // Once the refused request finishes, isEndOff() is true while the driver is still online.
        assertTrue(manager.isEndOff());
        assertTrue(CarStatusManager.getInstance().isOnline());

        // Accepting again before the filter runs lets its retry succeed.
        backend.answer("dSetOnlineStatus/index", "{\"errno\":0}");
        assertTrue(new CarStatusFilter().onFilter(new BroadOrder()));
        StandInBackend.await(() -> !CarStatusManager.getInstance().isOnline());
        assertFalse(manager.isEndOff());
        // Three requests: going online, the refused end-off, and the filter's retry.
        assertEquals(List.of("1", "0", "0"), sentStatuses());
    }

    /** The web page's driverOut goes on duty through the control panel's path. */
    @Test
    public void webPageStartOffGoesOnDutyThroughTheSamePath() throws Exception {
        // Starts from off duty and waits until no end-off is in flight, so startOff() does not
        // overlap it.
        OnlineStateManager.getInstance().goOffline();
        StandInBackend.await(() -> !OnlineStateManager.getInstance().isPerformingEndOff());
        List<Boolean> started = new ArrayList<>();
        OffDutyManager.getInstance().addListener(new OffDutyManager.Listener() {
            @Override
            public void onStartOff(boolean isStart) {
                // The listener removes itself on its first call, so the OffDutyManager instance
                // stops calling it after this test.
                OffDutyManager.getInstance().removeListener(this);
                started.add(isStart);
            }

            @Override
            public void onEndOff(boolean isEnd) {
            }
        });
        OffDutyManager.getInstance().startOff();
        StandInBackend.await(() -> !started.isEmpty());
        assertEquals(List.of(true), started);
        assertTrue(OffDutyManager.getInstance().isOffDuty());
        // Only the last status sent is checked, since the goOffline at the start may have sent one
        // too.
        assertEquals("1", sentStatuses().get(sentStatuses().size() - 1));
    }
}
