// Stand-in for the maker's mini-program container (closed SDK): it logs the mini-program it was
// asked to open.
package com.didi.sdk.business.api;

import android.util.Log;

/** Opens mini-programs. */
public final class AppletService {
    private static final AppletService INSTANCE = new AppletService();

    public static AppletService getInstance() {
        return INSTANCE;
    }

    public void openApplet(String url) {
        Log.i("AppletService", "openApplet " + url);
    }
}
