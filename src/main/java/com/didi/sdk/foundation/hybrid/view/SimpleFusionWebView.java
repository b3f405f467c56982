/*
 * Gives an embedded web view a client of its own, set in the constructor, that offers a lost
 * renderer to an optional listener together with whether the app is in the foreground. When the
 * listener declines, or when none is set, the default handling applies. A later setWebViewClient
 * replaces this client, and the listener is then no longer asked.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.content.Context;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.sdk.business.api.AppStateService;

/**
 * A web view for a card inside a screen: its host hears of a lost renderer, with whether the app
 * is in front.
 */
public class SimpleFusionWebView extends FusionWebView {

    /** Told the height-to-width ratio the page asked for. */
    public interface OnViewSizeChangedListener {
        void onViewSizeChangedByBridge(float ratio);
    }

    private OnWebRenderProcessGoneListener renderProcessGoneListener;

    private OnViewSizeChangedListener viewSizeChangedListener;

    public SimpleFusionWebView(Context context) {
        super(context);
        setWebViewClient(new CardClient());
    }

    public void setOnRenderProcessGoneListener(OnWebRenderProcessGoneListener listener) {
        renderProcessGoneListener = listener;
    }

    /**
     * Kept for the hybrid SDK's size bridge, which calls it when the page asks; that bridge
     * module is not part of this app.
     */
    public void setOnViewSizeChangedListener(OnViewSizeChangedListener listener) {
        viewSizeChangedListener = listener;
    }

    /** Without a listener that takes the lost renderer, the system's handling stays. */
    private final class CardClient extends WebViewClient {

        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Read once into a local, so the null check and the call use the same listener even if
            // it is replaced meanwhile.
            OnWebRenderProcessGoneListener listener = renderProcessGoneListener;
            if (listener != null && listener.onRenderProcessGone(view, detail,
                    AppStateService.getInstance().isForeground())) {
                return true;
            }
            // The default WebViewClient answer is false, which makes the system end the app's
            // process along with the renderer.
            return super.onRenderProcessGone(view, detail);
        }
    }
}
