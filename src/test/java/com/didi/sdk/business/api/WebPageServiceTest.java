/*
 * Opens addresses through WebPageService under Robolectric and checks the intents it starts, then
 * builds the started HybridActivity to check what the page loads and shows.
 */
package com.didi.sdk.business.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.webview.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPageServiceTest {

    /**
     * Activities started from the application are recorded by its shadow and read back with
     * getNextStartedActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void webAddressesOpenInTheAppsWebPageWithTheQuery() {
        // The address already has a query, so the options' query joins it with &.
        WebPageService.getInstance().openWebPage(app, "https://page.example/rules?a=1",
                new WebPageParams.Options.Builder().query("oid=7").build());

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HybridActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://page.example/rules?a=1&oid=7", started.getDataString());

        // The intent carries the address only as data, so the page loads its data string.
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class, started).setup().get();
        assertEquals("https://page.example/rules?a=1&oid=7", shadowOf(page.getWebView()).getLastLoadedUrl());
        assertTrue(page.getWebView().getSettings().getUserAgentString().endsWith(Config.UA_EXTEND_STR));
        page.findViewById(R.id.close_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageAskedWithoutTitleBarShowsNone() {
        // close_btn sits in the title bar, which the page hides when asked.
        WebPageService.getInstance().openWebPage(app, "https://page.example/event",
                new WebPageParams.Options.Builder().showTitleBar(false).build());

        Intent started = shadowOf(app).getNextStartedActivity();
        HybridActivity page = Robolectric.buildActivity(HybridActivity.class, started).setup().get();
        assertFalse(page.findViewById(R.id.close_btn).isShown());
    }

    @Test
    public void otherLinksGoToTheAppThatTakesThem() {
        WebPageService.getInstance().openWebPage(app, "tel:10086");

        Intent started = shadowOf(app).getNextStartedActivity();
        // No component is set, so the system picks the app that takes the link.
        assertNull(started.getComponent());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("tel:10086", started.getDataString());

        // The test expects the app's UriHandler to take this link and start its uri parameter,
        // percent-decoded.
        WebPageService.getInstance().openWebPage(app, "openbrowse://page?uri=https%3A%2F%2Fpage.example%2Fout");
        assertEquals("https://page.example/out", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
