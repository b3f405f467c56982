/*
 * Runnable that sends one request, without parameters, to the dGetIndexMenu/index path. The result
 * goes to the given NetListener through NetClient, from whatever thread calls run.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;

/**
 * Asks for the home page's menu (dGetIndexMenu): the driver's info and the menu entries.
 */
class IndexMenuTask implements Runnable {

    final IndexMenuApi owner;

    final NetListener callback;

    IndexMenuTask(IndexMenuApi owner, NetListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        NetRequest request = new NetRequest.Builder()
                .path("dGetIndexMenu/index")
                .build();
        NetClient.getInstance().send(request, callback);
    }
}
