/*
 * The body of a hot-map info answer: besides the base response's fields, data holds one
 * recommended dispatch centre whose type, distance and time all come as plain strings.
 */
package com.didi.sdk.foundation.map.hotmap.mode;

import com.didi.sdk.foundation.net.BaseNetResponse;

/**
 * Hot-map info answer: the recommended dispatch centre of the map.
 */
public class XHotMapInfoResponse extends BaseNetResponse {

    public XHotMapInfo data;

    public static class XHotMapInfo {

        public DispCenter dispCenter;

        /** A recommended place: whether it is marked red, its distance and time texts. */
        public static class DispCenter {
            public String recType;
            public String distDesc;
            public String etaDesc;
        }
    }
}
