/*
 * Holds the app's two custom link schemes and opens such links as a VIEW intent aimed at the app
 * itself.
 */
package com.didi.sdk.business.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Routes the app's own scheme links inside the app: a link goes to the app's page that declares
 * it, never to another app.
 */
public final class SchemeRouter {
    private static final SchemeRouter INSTANCE = new SchemeRouter();

    public static SchemeRouter getInstance() {
        return INSTANCE;
    }

    public String getPrimaryScheme() {
        return "kfdriver";
    }

    public String getSecondaryScheme() {
        return "kfdriver5";
    }

    /** Opens the app's page for the link; a link no page takes is only logged. */
    public void route(Uri uri) {
        Context context = ContextProviderService.getInstance().getContext();
        // A missing context or a null uri returns before any intent is built.
        if (context == null || uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Pinning the package means only this app's activities can match, so no other app or
        // chooser opens the link.
        intent.setPackage(context.getPackageName());
        // NEW_TASK is needed because the start uses the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("SchemeRouter", "no page for " + uri);
        }
    }
}
