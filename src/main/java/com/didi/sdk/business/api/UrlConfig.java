/*
 * Builds each backend address on every call by passing a fixed host-and-path string to the network
 * client's buildUrl. Nothing is cached, so callers always get what buildUrl returns at that
 * moment.
 */
package com.didi.sdk.business.api;

import com.didi.sdk.foundation.net.NetClient;

/**
 * Addresses of the backend pages and APIs, built through {@link NetClient#buildUrl} so that the
 * backend setting applies to them.
 */
public class UrlConfig {

    /**
     * The class is not final and its implicit constructor is public, so other instances can exist;
     * they act the same because the class holds no state.
     */
    private static final UrlConfig INSTANCE = new UrlConfig();

    public static UrlConfig getInstance() {
        return INSTANCE;
    }

    /** The driver API, the base of the requests that name a path. */
    public String getBaseUrl() {
        return NetClient.buildUrl("backend.example/biz-api/v1/driver/");
    }

    /** The customer-service page. */
    public String getServiceUrl() {
        return NetClient.buildUrl("links.example/service");
    }

    /** The privacy policy page, on the app's H5 host. */
    public String getPrivacyPolicyUrl() {
        return NetClient.buildUrl("links.example/h5/privacy.html");
    }

    /** The service rule page of the about screen, on the app's H5 host. */
    public String getServiceRuleUrl() {
        return NetClient.buildUrl("links.example/h5/service_rule.html");
    }
}
