/*
 * Plain data holder filled from the ad answer; nothing here checks for a missing data, link or
 * track list, so callers must allow for each being null.
 */
package com.peltelin.driver.splash.model;

import com.didi.sdk.foundation.net.BaseNetResponse;

import java.util.ArrayList;

/**
 * Answer of the extra-window (ad) request: the ad to show, if any.
 */
public class AdResponse extends BaseNetResponse {

    public Data data;

    /** One ad: its picture, the link a tap opens, how long it stays and its track addresses. */
    public static class Data {
        public String id;
        public String pic_url;
        public String to_page_link;
        /** Seconds the ad stays on screen. */
        public int duration;
        public ArrayList<String> impTracks;
        public ArrayList<String> clickTracks;
    }
}
