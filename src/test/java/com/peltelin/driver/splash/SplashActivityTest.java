/*
 * Checks SplashActivity for a signed-in account. It fetches its ad from dGetExtraWindowInfo/index
 * on a StandInBackend and shows the picture. It opens MainActivity, with the launch intent's
 * extras, after SPLASH_DURATION_MS. When skip is tapped, it opens MainActivity at once and only
 * once. Each test gets a fresh backend and a stored token, and both are removed afterwards.
 */
package com.peltelin.driver.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private StandInBackend backend;

    /** A signed-in driver, whom the splash leads to the main page. */
    @Before
    public void startBackend() throws Exception {
        backend = new StandInBackend();
        KVStorageService.getInstance().getStorage(AccountService.STORE).putString(AccountService.KEY_TOKEN, "t-1");
    }

    @After
    public void stopBackend() {
        backend.stop();
        // The key is removed rather than overwritten, so later tests start with no token in the
        // store.
        KVStorageService.getInstance().getStorage(AccountService.STORE).remove(AccountService.KEY_TOKEN);
    }

    @Test
    public void splashShowsTheAdOfItsSlotWithItsPicture() throws Exception {
        // The picture URL points at {{backend}}/img/ad.png, which is the file written below under
        // the backend's data directory.
        backend.answer("dGetExtraWindowInfo/index", "{\"errno\":0,\"data\":{\"pic_url\":\"{{backend}}/img/ad.png\",\"duration\":3}}");
        // A 4 by 4 bitmap is enough for a PNG that decodes; only a non-null drawable is checked.
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        new File(backend.dataDir, "img").mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(backend.dataDir, "img/ad.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The ad request and the picture load finish off the main thread, so the test polls until
        // the ad view turns visible.
        StandInBackend.await(() -> splash.findViewById(R.id.splash_ad).getVisibility() == View.VISIBLE);
        BackendServer.Received ad = backend.server.lastRequest("dGetExtraWindowInfo/index");
        // The request must be a POST carrying the slot's resource name and a send_time field;
        // send_time's value is not checked.
        assertEquals("POST", ad.method);
        assertEquals(SplashActivity.AD_RESOURCE_NAME, ad.params.get("resource_name"));
        assertTrue(ad.params.containsKey("send_time"));
        assertNotNull(((ImageView) splash.findViewById(R.id.splash_ad)).getDrawable());
    }

    @Test
    public void splashOpensTheMainPageWithItsExtrasWhenTheTimeRunsOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("from", "push");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();

        // 100 ms before SPLASH_DURATION_MS nothing may have started; 200 ms later the deadline has
        // passed. This pins the start to within 100 ms either side of the deadline.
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

        // performClick runs the skip handler at once, so the start is seen without idling the
        // looper.
        splash.findViewById(R.id.splash_skip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Running the clock past twice the splash time proves the pending timer does not open
        // MainActivity a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DURATION_MS * 2));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
