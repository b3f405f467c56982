/*
 * Sends the token to the dCheckIdCardStatus/index path, with setCache(false) on the builder,
 * through the shared NetClient. AuthApi.checkIdCardStatus creates and schedules this task, and the
 * callback receives an NCheckIdStatusResponse.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;

class CheckIdCardStatusTask implements Runnable {

    final AuthApi owner;

    final String token;

    final NetListener callback;

    CheckIdCardStatusTask(AuthApi owner, String token, NetListener callback) {
        this.owner = owner;
        this.token = token;
        this.callback = callback;
    }


    @Override
    public void run() {
        NetRequest request = new NetRequest.Builder()
                .setCache(false)
                .path("dCheckIdCardStatus/index")
                .param("token", token)
                .setCache(false)
                .build();
        NetClient.getInstance().send(request, callback);
    }
}
