/*
 * Relays RPC results for the recommendation-operation call to a ResultCallback. onSuccess casts
 * the response to RpcRecOperation before onResult, and onFailure forwards the IOException to
 * onError. Nothing is delivered when the callback is null, and the requester field is unused here.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.ResultCallback;
import com.sdk.poibase.model.recoperation.RpcRecOperation;

import java.io.IOException;

class RecOperationDelegate implements com.didichuxing.foundation.rpc.RpcService.Callback {
    final ResultCallback callback;
    final PoiRequester requester;

    RecOperationDelegate(PoiRequester poiRequester, ResultCallback resultCallback) {
        requester = poiRequester;
        callback = resultCallback;
    }


    @Override
    public void onSuccess(Object rpc) {
        // Any response that is not an RpcRecOperation throws ClassCastException at this cast.
        onResult((RpcRecOperation) rpc);
    }

    public void onResult(RpcRecOperation rpc) {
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
