/*
 * Declares what a link handler offers: two ways to try a link, which report whether they took it,
 * and two ways to open a page from a string, one with a callback.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.net.Uri;

/**
 * Handles the app's own links and pages.
 */
public interface UriHandler {

    /**
     * True when the URI was handled.
     */
    boolean handleUri(Context context, Uri uri);

    /**
     * True when the URL was handled.
     */
    boolean handleUrl(Context context, String url);

    void openPage(String uri);

    void openPage(String failedNotLoginUri, Callback callback);

    /**
     * Told the outcome of opening a page.
     */
    interface Callback {
    }
}
