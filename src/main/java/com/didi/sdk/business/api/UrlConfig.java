// PROVISIONAL: owned by a later part (net/config); only what InterceptDialogFragment calls
package com.didi.sdk.business.api;

/** Web addresses the app opens. */
public final class UrlConfig {
    private static final UrlConfig INSTANCE = new UrlConfig();

    public static UrlConfig getInstance() {
        return INSTANCE;
    }

    public String getServiceUrl() {
        return "";
    }
}
