// Stand-in for the log of the closed navigation SDK (com.didi.nav.sdk), under the names the code
// uses: writes to the Android log.
package com.didi.nav.sdk.common.fivehoscwm;

import android.util.Log;

public final class fiveplwqj {

    private fiveplwqj() {
    }

    public static void fiveywucahl(String tag, String msg) {
        Log.i(tag, msg);
    }
}
