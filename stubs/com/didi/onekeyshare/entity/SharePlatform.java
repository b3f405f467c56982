// Stand-in for the closed OneKeyShare SDK: the share targets the app offers (WeChat chat and
// Moments), each with the label its popup row shows.
package com.didi.onekeyshare.entity;

public enum SharePlatform {
    WXCHAT_PLATFORM("微信"),
    WXMOMENTS_PLATFORM("朋友圈");

    public final String label;

    SharePlatform(String label) {
        this.label = label;
    }
}
