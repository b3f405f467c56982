/*
 * Adapts a ReverseGeoSearcher result into the PoiCallback that MapServiceImpl.reverseGeocode
 * received, turning success into a Poi and any error into onFail.
 */
package com.didi.sdk.foundation.map;

import com.didi.nav.driving.sdk.geo.ReverseGeoSearcher;
import com.didi.sdk.business.api.MapServiceProvider;
import com.sdk.poibase.model.RpcPoiBaseInfo;

class PoiSelectCallback implements ReverseGeoSearcher.Callback {

    final MapServiceProvider.PoiCallback callback;
    final MapServiceImpl outer;

    PoiSelectCallback(MapServiceImpl service, MapServiceProvider.PoiCallback callback) {
        this.outer = service;
        this.callback = callback;
    }

    @Override
    public void onResult(RpcPoiBaseInfo result) {
        // The numeric city id is converted to text, so a city id of 1 becomes "1".
        callback.onSuccess(new MapServiceProvider.Poi(result.lat, result.lng, result
                .address, String.valueOf(result.city_id)));
    }

    @Override
    public void onError(String error) {
        // The error string is not passed on; the caller only learns that the lookup failed.
        callback.onFail();
    }
}
