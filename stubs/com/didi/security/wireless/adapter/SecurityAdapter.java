// Stand-in for the closed security SDK's entry point (device risk checks). It keeps the account
// adapter and reports a finished init to it; no checks are made.
package com.didi.security.wireless.adapter;

public final class SecurityAdapter {

    private static UserInfoAdapter userInfoAdapter;
    private static boolean initialized;

    private SecurityAdapter() {
    }

    public static void setUserInfoAdapter(UserInfoAdapter adapter) {
        userInfoAdapter = adapter;
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (userInfoAdapter != null) {
            userInfoAdapter.onInit(0);
        }
    }
}
