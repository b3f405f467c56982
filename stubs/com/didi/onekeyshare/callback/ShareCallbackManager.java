// Stand-in for the closed OneKeyShare SDK: keeps the callback of the share in flight, so that the
// platform's answer (WeChat's entry activity) reaches it. Without a share it is a callback that
// does nothing.
package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.SharePlatform;

public final class ShareCallbackManager {

    private static final ShareCallbackManager INSTANCE = new ShareCallbackManager();

    private static final ShareCallbacks.ShareCallback NONE = new ShareCallbacks.ShareCallback() {
        @Override
        public void onSuccess(SharePlatform platform) {
        }

        @Override
        public void onCancel(SharePlatform platform) {
        }
    };

    private ShareCallbacks.ShareCallback callback = NONE;

    private ShareCallbackManager() {
    }

    public static ShareCallbackManager getInstance() {
        return INSTANCE;
    }

    public synchronized ShareCallbacks.ShareCallback getCallback() {
        return callback;
    }

    /** Wraps a plain platform callback; null leaves a callback that does nothing. */
    synchronized void setCallback(final ICallback.IPlatformShareCallback cb) {
        if (cb == null) {
            callback = NONE;
        } else if (cb instanceof ShareCallbacks.ShareCallback) {
            callback = (ShareCallbacks.ShareCallback) cb;
        } else {
            callback = new ShareCallbacks.ShareCallback() {
                @Override
                public void onSuccess(SharePlatform platform) {
                    cb.onSuccess(platform);
                }

                @Override
                public void onCancel(SharePlatform platform) {
                    cb.onCancel(platform);
                }

                @Override
                public void onError(SharePlatform platform, int code) {
                    cb.onError(platform, code);
                }
            };
        }
    }

    /** For the SDK's own launcher. */
    public static void begin(ICallback.IPlatformShareCallback cb) {
        INSTANCE.setCallback(cb);
    }
}
