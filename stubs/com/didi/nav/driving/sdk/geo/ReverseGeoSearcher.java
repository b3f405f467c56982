// Stand-in for the reverse geocoder of the closed navigation SDK (com.didi.nav.driving.sdk), which
// no registry serves. It asks the backend stand-in (GET /map/reversegeo with lat and lng) in place
// of the SDK's server; the answer's "data" is the place.
package com.didi.nav.driving.sdk.geo;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltelin.driver.standin.StandInHttp;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ReverseGeoSearcher {

    /** The place at the point, or the reason there is none; on the main thread. */
    public interface Callback {
        void onResult(RpcPoiBaseInfo result);

        void onError(String error);
    }

    private ReverseGeoSearcher() {
    }

    public static void search(Context context, LatLng latLng, Callback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("lat", String.valueOf(latLng.latitude));
        params.put("lng", String.valueOf(latLng.longitude));
        StandInHttp.get("/map/reversegeo", params, body -> {
            RpcPoiBaseInfo place = null;
            try {
                JsonObject answer = body == null ? null : new Gson().fromJson(body, JsonObject.class);
                if (answer != null && answer.has("data") && answer.get("errno").getAsInt() == 0) {
                    place = new Gson().fromJson(answer.get("data"), RpcPoiBaseInfo.class);
                }
            } catch (RuntimeException ignored) {
            }
            if (place != null) {
                callback.onResult(place);
            } else {
                callback.onError("no place at " + latLng);
            }
        });
    }
}
