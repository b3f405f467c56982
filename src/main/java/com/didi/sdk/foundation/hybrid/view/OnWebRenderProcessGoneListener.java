/*
 * Declares the callback a host gives SimpleFusionWebView to handle a lost web renderer.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

/**
 * Told when the renderer of a web view is gone; true when it took care of the view.
 */
public interface OnWebRenderProcessGoneListener {

    /**
     * Returning true stops SimpleFusionWebView from passing the loss to the default WebViewClient
     * handling. isRunningOnForeground is AppStateService's answer at the moment of the loss.
     */
    boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail, boolean isRunningOnForeground);
}
