/*
 * Checks what a BridgeWebview sets up when it is built on a live activity. JavaScript and DOM
 * storage are on, the user agent ends in Config.UA_EXTEND_STR, and getActivity returns the
 * activity it was built with. The test then drives the WebChromeClient the view registered, which
 * shows and hides its ProgressBar. Building the view from a non-Activity context must throw.
 */
package com.peltelin.driver.sdk.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;

import com.peltelin.driver.sdk.webview.Config;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own web view: page settings, user agent and the load progress bar.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebviewTest {

    @Test
    public void pageGetsJsStorageAndTheAppUserAgent() {
        // setup() takes the activity through create, start and resume, so the view gets a live
        // Activity context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebview webView = new BridgeWebview(activity);

        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(Config.UA_EXTEND_STR));
        assertEquals(activity, webView.getActivity());
    }

    @Test
    public void progressBarShowsWhileLoadingAndHidesWhenDone() {
        BridgeWebview webView = new BridgeWebview(Robolectric.buildActivity(Activity.class).setup().get());
        // The test expects the progress bar to be the view's child at index 0; adding a child
        // before it breaks this cast.
        ProgressBar bar = (ProgressBar) webView.getChildAt(0);
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        assertEquals(View.GONE, bar.getVisibility());

        // Calling onProgressChanged directly gives exact values: 40 shows the bar with progress
        // 40, and 100 hides it again.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());

        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test(expected = RuntimeException.class)
    public void nonActivityContextIsRefused() {
        new BridgeWebview(RuntimeEnvironment.getApplication());
    }
}
