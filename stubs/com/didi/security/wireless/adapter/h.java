// Stand-in for the closed security SDK's environment collector: b(url) gives the encoded device
// environment for a page. Without the SDK there is none, so it is empty.
package com.didi.security.wireless.adapter;

public final class h {

    private h() {
    }

    public static String b(String url) {
        return "";
    }
}
