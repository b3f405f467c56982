package com.didi.sdk.foundation.hybrid;

import android.content.Context;

import com.didi.sdk.business.api.WebPageService;

/**
 * Opens an address in the app's web page.
 */
public final class WebPageLauncher {

    private WebPageLauncher() {
    }

    public static void open(Context context, String url) {
        WebPageService.getInstance().openWebPage(context, url);
    }
}
