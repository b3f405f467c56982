/*
 * Sends a request with no parameters to the dCheckDriverStatus/index path through the shared
 * NetClient. DriverStatusApi creates and schedules this task, and the callback receives the
 * result.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;

class CheckDriverStatusTask implements Runnable {

    final DriverStatusApi owner;

    final NetListener callback;

    CheckDriverStatusTask(DriverStatusApi owner, NetListener callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void run() {
        NetRequest request = new NetRequest.Builder()
                .path("dCheckDriverStatus/index")
                .build();
        NetClient.getInstance().send(request, callback);
    }
}
