package com.peltelin.driver.privacy;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PrivacyWebViewClient extends WebViewClient {
    final PrivacyWebActivity activity;

    PrivacyWebViewClient(PrivacyWebActivity activity) {
        this.activity = activity;
    }

    // Lets the router handle the URL first; otherwise loads it in this view.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A false result from the router means it did not take the URL, so this view loads it
        // itself.
        if (!PrivacyProtocolManager.INSTANCE.getWebHandler().handleUrlLoading(this.activity, url)) {
            view.loadUrl(url);
        }
        // Always true, so the WebView never performs its own default navigation.
        return true;
    }
}
