/*
 * Entry point for authentication calls. Each method wraps its arguments and callback in a task,
 * CheckIdCardStatusTask or LoginTask, and hands it to Schedulers.execute. The request is built and
 * sent when that task runs, and its response reaches the caller only through the callback.
 */
package com.peltelin.driver.gsui.fiveoiwejuas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.nmodel.NCheckIdStatusResponse;
import com.peltelin.driver.nmodel.NLoginResponse;
import com.didi.sdk.tools.utils.Schedulers;

public class AuthApi {

    public void checkIdCardStatus(@NonNull String token, NetListener<NCheckIdStatusResponse> callback) {
        Schedulers.execute(new CheckIdCardStatusTask(this, token, callback));
    }

    public void login(@NonNull String token, @Nullable String idCardNo, NetListener<NLoginResponse> callback) {
        Schedulers.execute(new LoginTask(this, token, idCardNo, callback));
    }

}
