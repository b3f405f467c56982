// Stand-in for the closed OneKeyShare SDK: the app-wide share settings. The callback hears what
// the driver does with the share popup; the popup keeps the one set when it opens.
package com.didi.onekeyshare;

import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;

public final class ShareConfig {

    private static final ShareConfig INSTANCE = new ShareConfig();

    /** What the share popup tells the app. */
    public interface Callback {
        void onShow(ShareInfo info);

        void onPlatformClick(SharePlatform platform, ShareInfo info);

        void onCancel(ShareInfo info);
    }

    public Callback callback;

    private ShareConfig() {
    }

    public static ShareConfig getConfig() {
        return INSTANCE;
    }
}
