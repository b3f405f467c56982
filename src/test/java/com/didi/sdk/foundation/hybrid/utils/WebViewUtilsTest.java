/*
 * Checks WebViewUtils.destroyFusionWebView. Given a FusionWebView that sits inside a FrameLayout,
 * it returns true and leaves the parent with no children. Given null, it returns false.
 */
package com.didi.sdk.foundation.hybrid.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.didi.onehybrid.container.FusionWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tearing down a page's web view: it leaves its parent; a missing view is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewUtilsTest {

    @Test
    public void fusionWebViewIsDetachedAndDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        FusionWebView webView = new FusionWebView(activity);
        // The parent exists only so the detach has something to observe.
        parent.addView(webView);

        assertTrue(WebViewUtils.destroyFusionWebView(webView));

        assertNull(webView.getParent());
        assertEquals(0, parent.getChildCount());
        // Null yields false rather than an exception.
        assertFalse(WebViewUtils.destroyFusionWebView(null));
    }
}
