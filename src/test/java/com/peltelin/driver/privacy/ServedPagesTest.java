/*
 * Starts a backend server whose data directory holds copies of the two sample H5 pages. It then
 * opens the privacy page and the service-rule page the way the app does, and fetches the URL each
 * one aims at. Each URL must be served by that server and must carry the expected heading. setUp
 * copies the pages before any activity is built, and tearDown stops the server so the next test
 * can start its own.
 */
package com.peltelin.driver.privacy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.didi.sdk.foundation.net.StandInBackend;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.more.settings.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The privacy policy and the service rule open the pages that the app's H5 host (the backend
 * stand-in with the sample pages of data/backend) serves.
 */
@RunWith(RobolectricTestRunner.class)
public class ServedPagesTest {

    private StandInBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        // The pages must sit in an h5 folder inside the backend's data directory, and mkdirs
        // creates that folder in a fresh directory.
        File pages = new File(backend.dataDir, "h5");
        pages.mkdirs();
        for (String page : new String[]{"privacy.html", "service_rule.html"}) {
            // The source path is resolved against the working directory of the test run, and
            // Files.copy without a replace option fails if the target file already exists.
            Files.copy(new File("data/backend/h5/" + page).toPath(), new File(pages, page).toPath());
        }
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private String served(String url) throws Exception {
        // The URL itself is the failure message. Requiring the slash after the server address
        // rejects an address that only shares its prefix, such as the same host with a port one
        // digit longer.
        assertTrue(url, url.startsWith(backend.server.getUrl() + "/"));
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void privacyPolicyAndServiceRuleShowTheServedPages() throws Exception {
        PrivacyWebActivity privacy = Robolectric.buildActivity(PrivacyWebActivity.class).setup().get();
        assertTrue(served(shadowOf(privacy.webView).getLastLoadedUrl()).contains("<h1>隐私政策</h1>"));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.track_about_serve_rule).performClick();
        Intent rule = shadowOf(about).getNextStartedActivity();
        assertNotNull(rule);
        String ruleUrl = null;
        // No fixed extra key is assumed for the rule URL, so every String extra starting with http
        // is taken, and if several match, the last one iterated wins.
        for (String key : rule.getExtras().keySet()) {
            Object value = rule.getExtras().get(key);
            if (value instanceof String && ((String) value).startsWith("http")) {
                ruleUrl = (String) value;
            }
        }
        // The bundle's text is the failure message, so a miss shows which extras the intent
        // actually carried.
        assertNotNull(rule.getExtras().toString(), ruleUrl);
        assertTrue(served(ruleUrl).contains("<h1>服务规则</h1>"));
    }
}
