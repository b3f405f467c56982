/*
 * Forwards RPC outcomes to a ResultCallback. onSuccess casts the response to HttpResultBase and
 * routes it through onResult, while onFailure hands the IOException to onError. A null callback
 * makes both paths do nothing, and the stored requester is not read here.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.ResultCallback;

import java.io.IOException;

class PlainResultForwarder implements com.didichuxing.foundation.rpc.RpcService.Callback {
    final ResultCallback callback;
    final PoiRequester requester;

    PlainResultForwarder(PoiRequester poiRequester, ResultCallback resultCallback) {
        requester = poiRequester;
        callback = resultCallback;
    }

    @Override
    public void onSuccess(Object httpResultBase) {
        // A response of another type raises ClassCastException here instead of reaching the
        // callback.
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
