package com.peltelin.driver.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConfigPollTest {

    /** A config that asks for a poll a minute and whose server time is far from the phone's. */
    private static final String CONFIG = "{\"errno\":0,\"data\":{\"config\":{\"polling_check_config\":60,\"utc\":1}}}";

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        ServerConfig.getInstance().clear();
    }

    @After
    public void tearDown() {
        ServerConfig.getInstance().stopPolling();
        backend.stop();
    }

    private int polls() {
        int n = 0;
        for (BackendServer.Received r : backend.server.getRequests()) {
            n += r.path.endsWith("/dGetConfig/index") ? 1 : 0;
        }
        return n;
    }

    /** The clock warning shows once per applied answer. */
    @Test
    public void eachAnswerIsAppliedOnceAndThePollComesBackAfterTheConfigsInterval() throws Exception {
        backend.answer("dGetConfig/index", CONFIG);

        AppConfig.getInstance().init();
        StandInBackend.await(() -> ServerConfig.getInstance().getConfigPollMillis() == 60_000L);
        assertEquals(1, ShadowToast.shownToastCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(1, polls());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInBackend.await(() -> polls() == 2 && ShadowToast.shownToastCount() == 2);
    }
}
