/*
 * ServerConfig polls dGetConfig on the interval the config gives, and the test advances the main
 * looper's simulated clock to bring the next poll due. answerConfig swaps the backend's answer
 * between polls. The utc field, in seconds, is the server time that sets isTimeSkewed and the
 * clock warning toast. setUp and tearDown clear ServerConfig and stop its polling, so no poll runs
 * into another test.
 */
package com.peltelin.driver.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.sdk.foundation.net.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConfigPollTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        ServerConfig.getInstance().clear();
    }

    @After
    public void tearDown() {
        ServerConfig.getInstance().stopPolling();
        ServerConfig.getInstance().clear();
        backend.stop();
    }

    private void answerConfig(long utc) throws Exception {
        // A polling_check_config of 60 is expected to read back as getConfigPollMillis() of
        // 60_000, i.e. 60 × 1000.
        backend.answer("dGetConfig/index", "{\"errno\":0,\"data\":{\"config\":{\"polling_check_config\":60,\"utc\":" + utc + "}}}");
    }

    /**
     * A poll a minute: the first answer's server time is far from the phone's, so its clock
     * warning shows, once; the next poll's answer, a minute later, brings the clocks together.
     */
    @Test
    public void eachAnswerIsAppliedOnceAndThePollComesBackAfterTheConfigsInterval() throws Exception {
        // utc 1 is one second after the epoch, far from the phone's clock, so the first answer is
        // skewed.
        answerConfig(1);

        AppConfig.getInstance().init();
        StandInBackend.await(() -> ServerConfig.getInstance().getConfigPollMillis() == 60_000L);
        assertEquals(1, ShadowToast.shownToastCount());

        // The next answer carries the phone's current time in seconds.
        answerConfig(System.currentTimeMillis() / 1000);
        // After 59 simulated seconds the next poll is not yet due, so the skew stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(ServerConfig.getInstance().isTimeSkewed());
        // The 60th second makes the poll due. It then runs against the backend, hence the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInBackend.await(() -> !ServerConfig.getInstance().isTimeSkewed());
        // The count is still 1: the matching answer shows no toast and the first warning is not
        // repeated.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
