// Stand-in for the closed OneKeyShare SDK: the result of a share on one platform.
package com.didi.onekeyshare.callback;

import com.didi.onekeyshare.entity.SharePlatform;

public interface ICallback {

    interface IPlatformShareCallback {
        void onSuccess(SharePlatform platform);

        void onCancel(SharePlatform platform);

        /** The platform refused or failed the share; {@code code} is its error code. */
        default void onError(SharePlatform platform, int code) {
        }
    }
}
