// Stand-in for the closed map key-report SDK's request: posts the driver's verification answer to
// the key-report server (the backend's verify path, through the app's net client) and hands the
// parsed answer, or the failure, to the callback.
package com.didi.sdk.keyreport.tools;

import android.content.Context;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didi.sdk.keyreport.unity.VerificationEventParam;
import com.didi.sdk.keyreport.unity.VerificationEventResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public final class VerifyRequest {

    public static final String PATH = "mapreport/verify/submit";

    private VerifyRequest() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void submit(Context context, VerificationEventParam param, final RpcService.Callback callback) {
        NetRequest request = new NetRequest.Builder()
                .path(PATH)
                .method(NetRequestType.POST)
                .param("mid", param.mid)
                .param("route_id", param.route_id)
                .param("order_id", param.order_id)
                .param("type", param.mType)
                .param("result", param.result)
                .param("duration", param.duration)
                .param("lat", param.userLocLat)
                .param("lng", param.userLocLng)
                .build();
        NetClient.getInstance().send(request, new NetListener<VerificationEventResult>() {
            @Override
            public void onSuccess(String tag, VerificationEventResult result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                if (callback != null) {
                    callback.onFailure(new IOException(response == null ? "no answer" : response.errmsg));
                }
            }
        });
    }
}
