package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.sdk.foundation.hybrid.view.HybridActivity;

/**
 * Opens web pages: http and https addresses in the app's web page ({@link HybridActivity}),
 * other links in whatever app on the device takes them.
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
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
        }
    }
}
