/*
 * Describes what a web page's host screen must offer the bridge: page events, permission requests,
 * back key and finish handling, and access to its web view and title bar. BridgeWebViewClient
 * feeds the page events in.
 */
package com.peltelin.driver.sdk.webview.bridge.container;

import android.content.Intent;

import com.didi.onehybrid.container.d;
import com.peltelin.driver.sdk.webview.PermissionCallback;
import com.peltelin.driver.sdk.webview.WebUpdateUI;

/**
 * Host of a web page that the bridge modules act on: its activity, web view, page events,
 * permissions, back key and title bar.
 */
public interface BridgeContainer extends d {

    /** A load of url failed. */
    void onReceiveError(String url, int errorCode, String description);

    /**
     * Called by BridgeWebViewClient when the page starts to load.
     */
    void onPageStart(String url);

    /**
     * Called by BridgeWebViewClient once the page has loaded.
     */
    void onPageFinished(String url);

    /** Asks for callback.getPermission() with this request code; desc explains why. */
    void requestPermission(int permType, PermissionCallback permissionGrantedCallback, String desc);

    /** While set, the back key goes to the listener instead of closing the page. */
    void setOnBackPressListener(OnBackPressListener listener);

    /** The result code the page's activity ends with. */
    void setFinishAction(int resultCode);

    /** Ends the page with this result data. */
    void finish(Intent intent);

    /**
     * The web view of this page, whose progress bar BridgeWebChromeClient drives.
     */
    BridgeWebview getBridgeWebView();

    /**
     * The title bar that a page changes through WebUpdateUI.
     */
    WebUpdateUI getUpdateUI();

    /**
     * Takes the back key of the page.
     */
    interface OnBackPressListener {
        void onBackPressed();
    }
}
