/*
 * Checks event and error reporting through the OmegaTracker facade and through an AppOmegaTracker
 * built directly. Reporting runs on the sequence thread, so each test calls omegaLog, which waits
 * behind that thread and then reads what was logged under the "Omega" tag.
 */
package com.didi.sdk.foundation.omega;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.OmegaTracker;
import com.didi.sdk.tools.utils.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppOmegaTrackerTest {

    /**
     * The tracker's output is read from the Robolectric log, joined with one message per line, so
     * the tests can match substrings.
     */
    private static String omegaLog() throws Exception {
        // Events are sent on the sequence thread (an error takes two hops); empty tasks after them
        // mark their end.
        Schedulers.submitSequencely(() -> { }).get(5, TimeUnit.SECONDS);
        // The second empty task covers the error path's second hop. Each get waits at most 5 s and
        // fails the test with a TimeoutException if the queue does not drain.
        Schedulers.submitSequencely(() -> { }).get(5, TimeUnit.SECONDS);
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Omega")) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    /**
     * The facade finds the app's tracker in the registry and sends through it (Omega is set up once
     * per process, by whichever test tracks first, so its init line is not looked for here).
     */
    @Test
    public void facadeSendsThroughRegisteredTracker() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("page", "home");
        OmegaTracker.getInstance().trackEvent("hh_home_msg_ck", map);
        String log = omegaLog();
        assertTrue(log, log.contains("event hh_home_msg_ck") && log.contains("page=home"));
    }

    /** An error is sent with its class and message, and its stack trace as category. */
    @Test
    public void errorIsSentWithClassAndMessage() throws Exception {
        OmegaTracker.getInstance().reportError("push_conn", new IllegalStateException("boom"));
        String log = omegaLog();
        // The exception class name and its message are joined with no separator, as in
        // "java.lang.IllegalStateExceptionboom".
        assertTrue(log, log.contains("error java.lang.IllegalStateExceptionboom action=push_conn"));
    }

    /** s_app_name is a global value: a debug build refuses it in event params, a release build drops it. */
    @Test
    public void appNameParamIsRefusedOrStripped() throws Exception {
        AppOmegaTracker tracker = new AppOmegaTracker();
        Map<String, Object> map = new HashMap<>();
        map.put("s_app_name", "x");
        map.put("k", "v");
        // The build type chooses the branch. A debug run expects an IllegalArgumentException. A
        // release run expects the event to be logged with the s_app_name key removed.
        if (AppInfoService.getInstance().isDebug()) {
            try {
                tracker.trackEvent("hh_t", "", map);
                fail("debug build must refuse s_app_name");
            } catch (IllegalArgumentException expected) {
                assertNotNull(expected.getMessage());
            }
        } else {
            tracker.trackEvent("hh_t", "", map);
            String log = omegaLog();
            assertTrue(log, log.contains("event hh_t"));
            assertFalse(log, log.contains("s_app_name"));
        }
    }
}
