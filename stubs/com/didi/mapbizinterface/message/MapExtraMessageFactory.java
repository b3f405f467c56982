// Stand-in for the closed map SDK's MapExtraMessageFactory: builds the map's extra message of a
// location report, here a small JSON object of its parameters.
package com.didi.mapbizinterface.message;

import org.json.JSONException;
import org.json.JSONObject;

public class MapExtraMessageFactory {

    private static final MapExtraMessageFactory INSTANCE = new MapExtraMessageFactory();

    public static MapExtraMessageFactory getInstance() {
        return INSTANCE;
    }

    public String build(MapExtraMessageParams params) {
        try {
            return new JSONObject().put("phone", params.phone).put("track_id", params.trackId)
                    .put("extra", params.extraData).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
