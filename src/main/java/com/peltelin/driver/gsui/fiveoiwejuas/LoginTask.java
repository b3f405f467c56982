/*
 * Sends a login request with the token and ID card number to the dLogin/index path, with
 * setCache(false) on the builder. The shared NetClient returns the result through the callback.
 * AuthApi.login creates and schedules this task.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.peltelin.driver.sdk.util.StringUtils;

class LoginTask implements Runnable {

    final AuthApi owner;

    final String token;

    final String idCardNo;

    final NetListener callback;

    LoginTask(AuthApi owner, String token, String idCardNo, NetListener callback) {
        this.owner = owner;
        this.token = token;
        this.idCardNo = idCardNo;
        this.callback = callback;
    }

    @Override
    public void run() {
        // When StringUtils.isEmpty reports idCardNo as empty, an empty string is sent in its
        // place, so the id_card_no parameter is still included in the request.
        NetRequest request = new NetRequest.Builder()
                .setCache(false)
                .path("dLogin/index")
                .param("token", token)
                .param("id_card_no", StringUtils.isEmpty(idCardNo) ? "" : idCardNo)
                .setCache(false)
                .build();
        NetClient.getInstance().send(request, callback);
    }
}
