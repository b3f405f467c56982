/*
 * Builds the common device parameters attached to requests: the os name, the OS release and the
 * device model.
 */
package com.didi.sdk.business.api;

import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The environment a request is sent from, sent with every request as common parameters.
 */
public class RequestEnvService {

    private static final RequestEnvService INSTANCE = new RequestEnvService();

    public static RequestEnvService getInstance() {
        return INSTANCE;
    }

    /** os, its version and the device model. */
    public Map<String, String> getEnvParams() {
        // A LinkedHashMap keeps insertion order, and each call builds a new map that callers can
        // add to.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("os", "android");
        // String.valueOf turns a null field into the text null instead of putting a null value in
        // the map.
        params.put("osversion", String.valueOf(Build.VERSION.RELEASE));
        params.put("model", String.valueOf(Build.MODEL));
        return params;
    }
}
