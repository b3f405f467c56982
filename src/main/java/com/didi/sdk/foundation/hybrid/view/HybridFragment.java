/*
 * Gives a fragment an optional web view: onViewCreated puts one into web_container when the layout
 * has it, and a private WebViewClient passes page finishes and main-frame load errors to two
 * overridable hooks. By default the hooks only log. The subclass reads the view through getWebView
 * and loads the page. The view is destroyed in onDestroyView.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.foundation.hybrid.utils.WebViewUtils;
import com.peltelin.driver.R;

/**
 * A web page inside a screen: when the fragment's layout has a web_container, a web view is put
 * in it, and the page's end and load errors come to the fragment. The subclass loads the
 * page.
 */
public class HybridFragment extends Fragment {

    private static final String TAG = "HybridFragment";

    /**
     * Stays null when the layout has no web_container, so subclasses must check it before loading.
     */
    private FusionWebView webView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup container = view.findViewById(R.id.web_container);
        if (container != null) {
            // Built with the host activity as its context; requireActivity throws if the fragment
            // is no longer attached.
            webView = new FusionWebView(requireActivity());
            webView.setWebViewClient(new PageClient());
            container.addView(webView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The page's web view; null when the layout has no place for one. */
    public FusionWebView getWebView() {
        return webView;
    }

    /**
     * A hook for subclasses; the default only logs. It is called from PageClient on the web view's
     * callback.
     */
    public void onPageFinished(String url) {
        ApiLogger.getInstance().info(TAG, "page finished: " + url);
    }

    /**
     * A hook for subclasses, called only for the page's main frame; failed images or scripts never
     * reach it.
     */
    public void onReceiveError(String url, int errorCode, String description) {
        ApiLogger.getInstance().error(TAG, "load failed " + errorCode + " " + description + ": " + url);
    }

    /** The destroyed web view stays referenced, so a load posted before still finds it. */
    @Override
    public void onDestroyView() {
        // The web view is destroyed before super.onDestroyView.
        WebViewUtils.destroyFusionWebView(webView);
        super.onDestroyView();
    }

    /** Tells the fragment of the page's end and of load errors of the page itself. */
    private final class PageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            HybridFragment.this.onPageFinished(url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors of subresources are left to the default handling, so one missing image does
            // not count as a failed page.
            if (request.isForMainFrame()) {
                onReceiveError(request.getUrl().toString(), error.getErrorCode(),
                        String.valueOf(error.getDescription()));
            }
        }
    }
}
