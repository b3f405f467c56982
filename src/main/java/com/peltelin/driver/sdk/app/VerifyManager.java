/*
 * Singleton that posts a verify request to dInterceptVerify/index with type, oid and verify_code,
 * and turns the network result into VerifyCallbacks. A successful call hands the parsed
 * NBaseResponse to onAccess. A failed one builds an NBaseResponse from the failure's errno and
 * errmsg and hands it to onRefuse.
 */
package com.peltelin.driver.sdk.app;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.peltelin.driver.tnet.NBaseResponse;

/**
 * Sends the verify code of an intercepted order to the server.
 */
public final class VerifyManager {

    static final String PATH_VERIFY = "dInterceptVerify/index";

    private static final VerifyManager INSTANCE = new VerifyManager();

    public static VerifyManager getInstance() {
        return INSTANCE;
    }

    private VerifyManager() {
    }

    /**
     * Verifies the code of order oid for the verify type; the answer goes to the callback.
     */
    public void verify(int type, final String oid, final String code, final VerifyCallbacks.Callback callback) {
        NetRequest request = new NetRequest.Builder()
                .path(PATH_VERIFY)
                .method(NetRequestType.POST)
                .param("type", type)
                .param("oid", oid)
                .param("verify_code", code)
                .build();
        // oid and code are final so the anonymous listener can pass them back with the answer.
        NetClient.getInstance().send(request, new NetListener<NBaseResponse>() {
            @Override
            public void onSuccess(String tag, NBaseResponse data) {
                // With a null callback the request is still sent, but its result goes nowhere.
                if (callback != null) {
                    callback.onAccess(oid, data, code);
                }
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                if (callback != null) {
                    // A fresh response is built because onRefuse takes an NBaseResponse while the
                    // failure gives a BaseNetResponse; when the failure response is null, it keeps
                    // its defaults.
                    NBaseResponse refused = new NBaseResponse();
                    if (response != null) {
                        refused.setErrno(response.errno);
                        refused.setErrmsg(response.errmsg);
                    }
                    callback.onRefuse(oid, refused, code);
                }
            }
        });
    }
}
