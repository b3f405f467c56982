/*
 * Checks the login listener registered during DriverApplication's start. The logout local
 * broadcast must finish a resumed main page, while another login action leaves it open. It also
 * checks that LifecycleDispatcher rejects an unknown step, and a dispatch without its host, with
 * IllegalArgumentException.
 */
package com.peltelin.driver.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.peltelin.driver.gsui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifecycleDispatchTest {

    /**
     * DriverApplication's onCreate reached the registered login listener, which now finishes
     * every page on logout.
     */
    @Test
    public void logoutFinishesPagesThroughListenerCreatedAtStart() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());

        // sendBroadcastSync delivers to the receivers before it returns, so isFinishing can be
        // read right away without idling the looper.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent("didi.intent.action.loginOut_success"));

        assertTrue(main.isFinishing());
    }

    @Test
    public void otherBroadcastFinishesNothing() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcastSync(new Intent("didi.intent.action.login_success"));

        assertFalse(main.isFinishing());
    }

    @Test
    public void unknownStepOrMissingHostIsRefused() {
        LifecycleDispatcher dispatcher = LifecycleDispatcher.getInstance();

        // onResume is refused for its step name even though a host is passed, while onCreate is
        // refused only because no host is passed.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.dispatch("onResume", DriverApplication.getInstance()));
        assertThrows(IllegalArgumentException.class, () -> dispatcher.dispatch("onCreate"));
    }
}
