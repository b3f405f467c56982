/*
 * Runnable that posts one status change to dSetOnlineStatus/index. It boxes the stored int as the
 * online_status parameter and forwards the reply to the listener.
 */
package com.peltelin.driver.homepage.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;

class SetOnlineStatusTask implements Runnable {

    final OnlineStatusSetter setter;

    /**
     * Captured at construction, so later calls on the setter cannot change the value of a task
     * that is already scheduled.
     */
    final int status;
    final NetListener callback;

    SetOnlineStatusTask(OnlineStatusSetter setter, int status, NetListener callback) {
        this.setter = setter;
        this.status = status;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetRequest request = new NetRequest.Builder()
                .path("dSetOnlineStatus/index")
                .param("online_status", Integer.valueOf(status))
                .threadType(setter.threadType)
                .build();
        NetClient.getInstance().send(request, callback);
    }
}
