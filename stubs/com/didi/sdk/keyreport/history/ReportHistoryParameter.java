// Stand-in for the report history of the closed key-report SDK (com.didi.sdk.keyreport), which no
// registry serves: the parameters of the history page, as the app builds them.
package com.didi.sdk.keyreport.history;

import android.content.Context;

public class ReportHistoryParameter {
    public Context context;
    public String token;
    public String appVersion;
    public String uid;
    public int cityId;
    public String page;
    public String source;

    public static class Builder {
        private final ReportHistoryParameter p = new ReportHistoryParameter();

        public Builder context(Context context) {
            p.context = context;
            return this;
        }

        public Builder token(String token) {
            p.token = token;
            return this;
        }

        public Builder appVersion(String appVersion) {
            p.appVersion = appVersion;
            return this;
        }

        public Builder uid(String uid) {
            p.uid = uid;
            return this;
        }

        public Builder cityId(int cityId) {
            p.cityId = cityId;
            return this;
        }

        public Builder page(String page) {
            p.page = page;
            return this;
        }

        public Builder source(String source) {
            p.source = source;
            return this;
        }

        public ReportHistoryParameter build() {
            return p;
        }
    }
}
