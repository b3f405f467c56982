/*
 * Passes any address string to the network client's buildUrl and returns the result, giving
 * callers an instance to hold in place of that static call; it keeps no state.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.net.NetClient;

/**
 * Turns a backend address as the code writes it (host and path, no scheme) into the one to call;
 * the same as {@link NetClient#buildUrl}, so the backend setting applies.
 */
public class UrlResolver {

    private static final UrlResolver INSTANCE = new UrlResolver();

    public static UrlResolver getInstance() {
        return INSTANCE;
    }

    public String resolve(String url) {
        return NetClient.buildUrl(url);
    }
}
