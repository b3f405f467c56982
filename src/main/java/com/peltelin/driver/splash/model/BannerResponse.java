/*
 * Holds the popup resources as parsed, with no checks or defaults; data may hold several
 * resources, and type decides whether pic_url or displayH5Url is the one that matters.
 */
package com.peltelin.driver.splash.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.util.ArrayList;
import java.util.Map;

/**
 * Answer of the popup banner request: the marketing resources to show over the home page.
 */
public class BannerResponse extends BaseNetResponse {

    public ArrayList<Data> data;

    /**
     * One resource: a poster image (type "posterImage", pic_url) or an H5 page (type "h5",
     * displayH5Url at h5DisplayRatio height to width), the link a tap opens, its tracking data and
     * the addresses told of its show, click and close.
     */
    public static class Data {
        public String id;
        public String type;
        public String pic_url;
        public String displayH5Url;
        /**
         * Height over width: a 300 px wide view with ratio 1.5 is 450 px high.
         */
        public float h5DisplayRatio;
        public String to_page_link;
        public Map<String, Object> logData;
        public ArrayList<String> impTracks;
        public ArrayList<String> clickTracks;
        public ArrayList<String> closeTracks;
    }
}
