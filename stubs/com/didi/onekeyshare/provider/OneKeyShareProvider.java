// Stand-in for the closed OneKeyShare SDK's provider, which the registry creates for the share
// SDK's ShareSDKProvider service: it shares through ShareLauncher.
package com.didi.onekeyshare.provider;

import android.app.Activity;

import com.didi.onekeyshare.ShareLauncher;
import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;

public class OneKeyShareProvider {

    public boolean share(Activity activity, OneKeyShareInfo info, ICallback.IPlatformShareCallback callback) {
        return ShareLauncher.share(activity, info, callback);
    }
}
