/*
 * Bridges an RPC callback to a ResultCallback. A successful response is cast to HttpResultBase and
 * handed to onResult, and an IOException goes to onError. Both paths skip delivery when the
 * callback is null, and the requester is kept without being used here.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.ResultCallback;

import java.io.IOException;

class HttpResultForwarder implements com.didichuxing.foundation.rpc.RpcService.Callback {
    final ResultCallback callback;
    final PoiRequester requester;

    HttpResultForwarder(PoiRequester poiRequester, ResultCallback resultCallback) {
        requester = poiRequester;
        callback = resultCallback;
    }


    @Override
    public void onSuccess(Object rpcPoiBaseInfoHttpResultBase) {
        // The cast fails with ClassCastException for any other response type, so the callback is
        // not told.
        onResult((HttpResultBase) rpcPoiBaseInfoHttpResultBase);
    }

    public void onResult(HttpResultBase rpc) {
        if (callback != null) {
            callback.onResult(rpc);
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
