/*
 * Holds the user agent marker, which starts with a space so it stays a separate token once
 * appended.
 */
package com.peltelin.driver.sdk.webview;

/**
 * Constants of the app's web pages.
 */
public final class Config {

    /** Appended to the platform user agent of the app's web views, so pages know the app. */
    public static final String UA_EXTEND_STR = " mvpdriver/Android";

    private Config() {
    }
}
