// Stand-in for the report history of the closed key-report SDK (com.didi.sdk.keyreport), which no
// registry serves. Its page lives on the SDK's server; the stand-in keeps the last request and
// logs it.
package com.didi.sdk.keyreport.history;

import android.util.Log;

public final class ReportHistoryLauncher {

    private static volatile ReportHistoryParameter last;

    private ReportHistoryLauncher() {
    }

    public static void launch(ReportHistoryParameter parameter) {
        last = parameter;
        Log.i("ReportHistory", "history of page " + parameter.page + " for uid " + parameter.uid);
    }

    /** The parameters of the last launch, or null. */
    public static ReportHistoryParameter getLast() {
        return last;
    }
}
