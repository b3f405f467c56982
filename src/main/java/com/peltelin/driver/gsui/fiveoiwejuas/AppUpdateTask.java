/*
 * Builds a request to the dAppUpdate/index path with no parameters and sends it through the shared
 * NetClient, which delivers the result to the callback. AppUpdateApi creates this task and
 * schedules it.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;

class AppUpdateTask implements Runnable {

    final AppUpdateApi owner;

    final NetListener callback;

    AppUpdateTask(AppUpdateApi owner, NetListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetRequest request = new NetRequest.Builder()
                .path("dAppUpdate/index")
                .build();
        NetClient.getInstance().send(request, callback);
    }
}
