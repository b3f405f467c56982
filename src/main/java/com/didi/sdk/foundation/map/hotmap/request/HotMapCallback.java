/*
 * Bridges network replies for a heat-map request to the owning manager: every outcome first tells
 * the owner the request finished, then reports to the owner's listener if one is set.
 */
package com.didi.sdk.foundation.map.hotmap.request;

import com.didi.sdk.foundation.map.hotmap.mode.HotMapResult;
import com.didi.sdk.foundation.map.hotmap.mode.NHotMapInfo;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;

class HotMapCallback implements NetListener<NHotMapInfo> {

    final HotMapManager owner;

    HotMapCallback(HotMapManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(String requestId, BaseNetResponse response) {
        owner.onRequestFinished();
        if (owner.hotMapListener != null) {
            owner.hotMapListener.onHotMapFailed(requestId, response, true, owner.dataConverter.getLastResult());
        }
    }

    @Override
    public void onSuccess(String requestId, NHotMapInfo response) {
        // An answer with an errno is a failed request.
        if (response == null || response.errno != 0) {
            onFailure(requestId, response);
            return;
        }
        owner.onRequestFinished();
        // Caching and conversion only run when someone listens, and the raw answer is cached
        // before it is converted.
        if (owner.hotMapListener != null) {
            owner.dataConverter.cacheInfo(response);
            HotMapResult result = owner.dataConverter.convert(response);
            owner.hotMapListener.onHotMapLoaded(result);
        }
    }
}
