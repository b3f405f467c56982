/*
 * Runnable that asks the server for the current online status. It sends one request with no
 * parameters to dGetOnlineStatus/index through the shared network client.
 */
package com.peltelin.driver.homepage.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;

class GetOnlineStatusTask implements Runnable {

    final OnlineStatusGetter owner;

    final NetListener callback;

    GetOnlineStatusTask(OnlineStatusGetter owner, NetListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The callback thread comes from the owner's threadType, which is MAIN when the owner was
        // built with the public constructor.
        NetRequest request = new NetRequest.Builder()
                .path("dGetOnlineStatus/index")
                .threadType(owner.threadType)
                .build();
        // The reply and any error go straight to the caller's listener, because this task does no
        // parsing of its own.
        NetClient.getInstance().send(request, callback);
    }
}
