/*
 * Forwards recommended-suggestion RPC results like RecSugForwarder, but first copies the
 * response's countryId and countryCode onto every POI in rec_poi_list and result. Failures go
 * straight to onError. A null callback suppresses delivery, and the requester is not read.
 */
package com.sdk.poibase;

import com.sdk.poibase.model.ResultCallback;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;

class RecSugWithCountryForwarder implements com.didichuxing.foundation.rpc.RpcService.Callback {
    final ResultCallback callback;
    final PoiRequester requester;

    RecSugWithCountryForwarder(PoiRequester poiRequester, ResultCallback resultCallback) {
        requester = poiRequester;
        callback = resultCallback;
    }


    @Override
    public void onSuccess(Object rpcPoiBaseInfoRpcRecSug) {
        onResult((RpcRecSug) rpcPoiBaseInfoRpcRecSug);
    }

    public void onResult(RpcRecSug rpc) {
        // 给下发的所有poi设置上countryId和countryCode
        if (rpc != null) {
            // The stamping happens before delivery, so the callback sees POIs already carrying the
            // country. A null rpc skips stamping but is still forwarded as null.
            PoiParamConverter.applyCountryToPoiLists(rpc.countryId, rpc.countryCode, rpc.rec_poi_list
                    , rpc.result);
        }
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
