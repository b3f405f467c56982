// Stand-in for the security SDK's report service: it logs the grab and serving events it would report.
package com.didi.sdk.business.api;

import android.util.Log;

public final class SecurityReportService {

    private static final SecurityReportService INSTANCE = new SecurityReportService();

    public static SecurityReportService getInstance() {
        return INSTANCE;
    }

    public void onStriveStart(String oid) {
        Log.i("SecurityReport", "onStriveStart " + oid);
    }

    public void onEnterServing(String oid) {
        Log.i("SecurityReport", "onEnterServing " + oid);
    }
}
