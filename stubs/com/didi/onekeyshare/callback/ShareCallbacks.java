// Stand-in for the closed OneKeyShare SDK: the callbacks a share in flight reports to.
package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.SharePlatform;

public final class ShareCallbacks {

    private ShareCallbacks() {
    }

    /** A share callback that can be told which platform it reports for. */
    public interface ShareCallback extends ICallback.IPlatformShareCallback {
        default void setPlatform(SharePlatform platform) {
        }
    }

    /** A callback that also hears the platform's result code and its failures. */
    public interface ShareErrorCallback extends ShareCallback {
        void onResult(SharePlatform platform, int code);

        void onFailure(SharePlatform platform);

        @Override
        default void onError(SharePlatform platform, int code) {
            onResult(platform, code);
            onFailure(platform);
        }
    }
}
