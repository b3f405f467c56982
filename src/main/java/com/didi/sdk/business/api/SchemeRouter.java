// Placeholder until the routing part is built: only what the callers in the build use.
package com.didi.sdk.business.api;

import android.net.Uri;
import android.util.Log;

/** Routes the app's own scheme links inside the app. */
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

    public void route(Uri uri) {
        Log.i("SchemeRouter", "route " + uri);
    }
}
