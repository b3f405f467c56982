// Placeholder until the hybrid part is built: only what the callers in the build use.
package com.didi.sdk.business.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens web pages. */
public final class WebPageService {
    private static final WebPageService INSTANCE = new WebPageService();

    public static WebPageService getInstance() {
        return INSTANCE;
    }

    public void openWebPage(Context context, String url) {
        openWebPage(context, url, null);
    }

    public void openWebPage(Context context, String url, WebPageParams.Options options) {
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        String full = options == null || options.query == null ? url
                : url + (url.contains("?") ? "&" : "?") + options.query;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(full));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
        }
    }
}
