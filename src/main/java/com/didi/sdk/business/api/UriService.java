/*
 * Routes each non-null Uri through the shared scheme router; a null Uri is dropped without an
 * error.
 */
package com.didi.sdk.business.api;

import android.net.Uri;

/**
 * Opens app links (the app's own schemes) through the {@link SchemeRouter}.
 */
public final class UriService {

    private static final UriService INSTANCE = new UriService();

    private UriService() {
    }

    public static UriService getInstance() {
        return INSTANCE;
    }

    public void openUri(Uri uri) {
        if (uri != null) {
            SchemeRouter.getInstance().route(uri);
        }
    }
}
