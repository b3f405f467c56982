/*
 * Holds base URL constants for requests. Only the common base URL is exposed, through
 * getCommonBaseUrl.
 */
package com.sdk.address.util;

public class UrlUtil {

    private static final String COMMON_BASE_URL = "https://api.example";
    private static final String POI_BASE_URL = "https://places.example";

    public static String getCommonBaseUrl() {
        return COMMON_BASE_URL;
    }
}
