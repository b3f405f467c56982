package com.peltelin.driver.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;
import com.peltelin.driver.standin.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new StandInBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void splashAsksTheBackendForTheAdOfItsSlot() throws Exception {
        backend.answer("dGetExtraWindowInfo/index", "{\"errno\":0,\"data\":null}");
        Robolectric.buildActivity(SplashActivity.class).setup();

        StandInBackend.await(() -> backend.server.lastRequest("dGetExtraWindowInfo/index") != null);
        BackendServer.Received ad = backend.server.lastRequest("dGetExtraWindowInfo/index");
        assertEquals("POST", ad.method);
        assertEquals(SplashActivity.AD_RESOURCE_NAME, ad.params.get("resource_name"));
        assertTrue(ad.params.containsKey("send_time"));
    }

    @Test
    public void splashOpensTheMainPageWithItsExtrasWhenTheTimeRunsOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("from", "push");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DURATION_MS - 100));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("push", main.getStringExtra("from"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void skipOpensTheMainPageOnceAndAtOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        splash.findViewById(R.id.splash_skip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DURATION_MS * 2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
