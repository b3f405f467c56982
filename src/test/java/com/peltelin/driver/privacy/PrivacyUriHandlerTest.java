/*
 * Checks the UriHandler that ServiceLoader returns. An openbrowse link with a uri query parameter
 * is taken, and its decoded target is opened with ACTION_VIEW. Other links are declined. openPage
 * opens a URL from the application context. A target that no activity can view is still reported
 * as taken. Each test reads the started activities through the application's Robolectric shadow,
 * so a test that expects nothing started asserts a null next intent.
 */
package com.peltelin.driver.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.business.api.UriHandler;
import com.didichuxing.foundation.instancefactory.ServiceLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyUriHandlerTest {

    @Test
    public void registryHandlerOpensOpenbrowseLinksInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        UriHandler handler = ServiceLoader.load(UriHandler.class).get();

        assertTrue(handler.handleUri(app, Uri.parse("openbrowse://web?uri=https%3A%2F%2Fpage.example%2Fa")));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://page.example/a", started.getDataString());
    }

    @Test
    public void otherLinksAreLeftToTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        UriHandler handler = ServiceLoader.load(UriHandler.class).get();

        assertFalse(handler.handleUrl(app, "https://page.example/a"));
        // A link with the openbrowse scheme but no uri parameter is declined, just like a plain
        // web link.
        assertFalse(handler.handleUrl(app, "openbrowse://web"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openPageOpensTheUrlFromTheAppContext() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLoader.load(UriHandler.class).get().openPage("https://page.example/b");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://page.example/b", started.getDataString());
    }

    @Test
    public void anOpenbrowseLinkNoAppCanViewIsTakenWithoutACrash() {
        Application app = RuntimeEnvironment.getApplication();
        // With activity checking on, Robolectric throws when a started intent resolves to no
        // activity, so this test proves the handler absorbs that and still returns true.
        shadowOf(app).checkActivities(true);
        UriHandler handler = ServiceLoader.load(UriHandler.class).get();

        assertTrue(handler.handleUrl(app, "openbrowse://web?uri=noapp%3A%2F%2Fpage"));
    }
}
