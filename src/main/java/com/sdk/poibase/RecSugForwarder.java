/*
 * Passes recommended-suggestion RPC results to a ResultCallback. onSuccess casts the response to
 * RpcRecSug and calls onResult, and onFailure gives the IOException to onError. With a null
 * callback both do nothing, and the requester is held but not used.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.ResultCallback;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;

class RecSugForwarder implements com.didichuxing.foundation.rpc.RpcService.Callback {
    final ResultCallback callback;
    final PoiRequester requester;

    RecSugForwarder(PoiRequester poiRequester, ResultCallback resultCallback) {
        requester = poiRequester;
        callback = resultCallback;
    }


    @Override
    public void onSuccess(Object rpcPoiBaseInfoRpcRecSug) {
        // A response that is not an RpcRecSug fails here with ClassCastException, so the callback
        // receives neither result nor error.
        onResult((RpcRecSug) rpcPoiBaseInfoRpcRecSug);
    }

    public void onResult(RpcRecSug rpc) {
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
