// Stand-in for the closed map SDK's MapExtraMessageParams: what the map's extra message of a
// location report is made of.
package com.didi.mapbizinterface.message;

public class MapExtraMessageParams {

    final String phone;
    final String trackId;
    final String extraData;

    public MapExtraMessageParams(String phone, String trackId, String extraData) {
        this.phone = phone;
        this.trackId = trackId;
        this.extraData = extraData;
    }
}
