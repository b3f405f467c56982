/*
 * Adapts an RPC callback to a ResultCallback. onSuccess casts the response to HttpResultBase and
 * passes it to onResult, while onFailure passes the IOException to onError. Each path does nothing
 * when no callback was given, and the requester is stored but not read here.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.ResultCallback;

import java.io.IOException;

class BaseResultForwarder implements com.didichuxing.foundation.rpc.RpcService.Callback {
    final ResultCallback callback;
    final PoiRequester requester;

    BaseResultForwarder(PoiRequester poiRequester, ResultCallback resultCallback) {
        requester = poiRequester;
        callback = resultCallback;
    }


    @Override
    public void onSuccess(Object httpResultBase) {
        // A response that is not an HttpResultBase throws ClassCastException here, before it can
        // reach the callback.
        onResult((HttpResultBase) httpResultBase);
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
