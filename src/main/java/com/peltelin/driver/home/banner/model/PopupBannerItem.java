/*
 * A popup item is a thin holder around Data. Data carries one page's kind, the address it shows,
 * where a tap leads, extra log fields, a ratio and three lists of tracking addresses. It is
 * Serializable so the dialog can keep a list of them in its arguments. Several getters return the
 * same field under names suited to each kind of page.
 */
package com.peltelin.driver.home.banner.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One page of the home marketing popup.
 */
public class PopupBannerItem {

    private final Data data;

    public PopupBannerItem(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * What a popup page shows and where a tap leads; kept in the page's arguments.
     */
    public static class Data implements Serializable {

        /** An image page, an H5 page at 80% of the screen width, or one at the full width. */
        public enum Type {
            IMAGE, H5, H5_CUSTOM_WIDTH
        }

        private final String id;
        private final Type type;
        private final String displayUrl;
        private final String jumpUrl;
        /**
         * A private copy of the caller's map, or null. Any values in it must be Serializable for
         * the Data to be written to a Bundle.
         */
        private final HashMap<String, Object> logData;
        private final float ratio;
        /**
         * The three tracking lists are kept as passed in, so later changes the caller makes to
         * them show here too.
         */
        private final ArrayList<String> impTracks;
        private final ArrayList<String> clickTracks;
        private final ArrayList<String> closeTracks;

        public Data(String id, Type type, String displayUrl, String jumpUrl, Map<String, Object> logData,
                    float ratio, ArrayList<String> impTracks, ArrayList<String> clickTracks,
                    ArrayList<String> closeTracks) {
            this.id = id;
            this.type = type;
            this.displayUrl = displayUrl;
            this.jumpUrl = jumpUrl;
            // Copying means later changes to the caller's map don't reach this item.
            this.logData = logData == null ? null : new HashMap<>(logData);
            this.ratio = ratio;
            this.impTracks = impTracks;
            this.clickTracks = clickTracks;
            this.closeTracks = closeTracks;
        }

        public Type getType() {
            return type;
        }

        /** The picture of an image page. */
        public String getImageUrl() {
            return displayUrl;
        }

        /** The page an H5 page shows. */
        public String getUrl() {
            return displayUrl;
        }

        public String getWebUrl() {
            return displayUrl;
        }

        /** Where a tap leads; null when a tap only closes the page. */
        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getBannerId() {
            return id;
        }

        /** The tracking data of the resource, with its id as resource_id unless the data names one. */
        public Map<String, Object> getResourceId() {
            // A new map is built on each call, so callers may change it freely. Example: id "7"
            // with logData {resource_id=9, pos=2} gives {resource_id=9, pos=2}; with no logData it
            // gives {resource_id=7}.
            Map<String, Object> map = new HashMap<>();
            map.put("resource_id", id);
            if (logData != null) {
                map.putAll(logData);
            }
            return map;
        }

        /** Height to width of an H5 page. */
        public float getAspectRatio() {
            return ratio;
        }

        public float getHeightRatio() {
            return ratio;
        }

        /** Addresses told when the page shows. */
        public ArrayList<String> getExposureUrl() {
            return impTracks;
        }

        /** Addresses told of a tap. */
        public ArrayList<String> getClickTrackUrl() {
            return clickTracks;
        }

        public ArrayList<String> getClickTrackInfo() {
            return clickTracks;
        }

        /** Addresses told when the page is closed. */
        public ArrayList<String> getCloseTrackUrl() {
            return closeTracks;
        }
    }
}
