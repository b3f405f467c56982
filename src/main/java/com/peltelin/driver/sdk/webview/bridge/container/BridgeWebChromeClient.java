/*
 * Maps the web view's load progress onto the progress bar of the BridgeWebview it is built with.
 */
package com.peltelin.driver.sdk.webview.bridge.container;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's load progress on the thin bar of its BridgeWebview and hides it when done.
 */
public class BridgeWebChromeClient extends WebChromeClient {

    private final BridgeWebview webView;

    public BridgeWebChromeClient(BridgeWebview webView) {
        this.webView = webView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress runs from 0 to 100; for example, 40 moves the bar to 40, and 100 hides the bar
        // instead of filling it.
        if (newProgress >= 100) {
            webView.hideProgress();
        } else {
            webView.setProgress(newProgress);
        }
    }
}
