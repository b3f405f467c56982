/*
 * Dispatches a link string by its scheme: http and https go to the web page service, and every
 * other scheme goes to the URI service as a parsed Uri.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens a link where it belongs: web addresses in the app's web page, the app's own links through
 * its scheme router.
 */
public final class PageRouter {
    private static final PageRouter INSTANCE = new PageRouter();

    private PageRouter() {
    }

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    public void openUrl(Context context, String url) {
        // Null or empty urls are dropped before parsing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // The comparison ignores case, so HTTPS links still open the web page. A link with no
        // scheme gives null here and falls through to the URI service.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            WebPageService.getInstance().openWebPage(context, url);
        } else {
            UriService.getInstance().openUri(uri);
        }
    }
}
