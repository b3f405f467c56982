/*
 * Checks the context and the address, then passes them and an optional title straight to the
 * hybrid activity's start helper. Unlike WebPageService it does not check the scheme, ask a link
 * handler or handle a query.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;

/**
 * Opens a web page in the app's web view ({@link HybridActivity}) under a given title.
 */
public final class WebViewServiceProvider {
    private static final WebViewServiceProvider INSTANCE = new WebViewServiceProvider();

    public static WebViewServiceProvider getInstance() {
        return INSTANCE;
    }

    /** Opens url with title shown until the page sets its own; nothing opens without a context or url. */
    public void openWebPage(Context context, String url, String title) {
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        HybridActivity.start(context, url, title);
    }

    /** Opens url; the page sets its own title. */
    public void openUrl(Context context, String url) {
        openWebPage(context, url, null);
    }
}
