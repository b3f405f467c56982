package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;
import com.didichuxing.foundation.instancefactory.ServiceLoader;

/**
 * Opens web pages: http and https addresses in the app's web page ({@link HybridActivity}),
 * other links through the app's {@link UriHandler} (PrivacyUriHandler) when it takes them, else
 * in whatever app on the device takes them.
 */
public final class WebPageService {
    private static final WebPageService INSTANCE = new WebPageService();

    public static WebPageService getInstance() {
        return INSTANCE;
    }

    public void openWebPage(Context context, String url) {
        openWebPage(context, url, null);
    }

    /** Opens url; the options' query is appended to it. */
    public void openWebPage(Context context, String url, WebPageParams.Options options) {
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        String full = options == null || options.query == null ? url
                : url + (url.contains("?") ? "&" : "?") + options.query;
        Uri uri = Uri.parse(full);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            intent.setClass(context, HybridActivity.class);
            if (options != null && options.title != null) {
                intent.putExtra(HybridActivity.EXTRA_TITLE, options.title);
            }
            if (options != null && !options.showTitleBar) {
                intent.putExtra(HybridActivity.EXTRA_SHOW_TITLE_BAR, false);
            }
        } else {
            UriHandler handler = ServiceLoader.load(UriHandler.class).get();
            if (handler != null && handler.handleUri(context, uri)) {
                return;
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
        }
    }

    /** Opens url in the app's web page under the given title. */
    public void open(Context context, String url, String title) {
        openWebPage(context, url, new WebPageParams.Options.Builder().title(title).build());
    }

    /** As {@link #openWebPage(Context, String, WebPageParams.Options)}. */
    public void open(Context context, String url, WebPageParams.Options options) {
        openWebPage(context, url, options);
    }
}
