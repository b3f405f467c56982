/*
 * Forwards page load events of a web view to the BridgeContainer it is built with, so the
 * container learns when a page starts, finishes or fails. Each callback runs the platform default
 * first, then tells the container.
 */
package com.peltelin.driver.sdk.webview.bridge.container;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Passes the page's start, finish and load errors on to its container.
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeContainer container;

    public BridgeWebViewClient(BridgeContainer container) {
        this.container = container;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        container.onPageStart(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        container.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only a failed page counts; a failed image or script inside it does not.
        if (request.isForMainFrame()) {
            // Passes the URL of the failed request, its error code and its description.
            // String.valueOf turns a null description into "null" rather than throwing.
            container.onReceiveError(request.getUrl().toString(), error.getErrorCode(),
                    String.valueOf(error.getDescription()));
        }
    }
}
