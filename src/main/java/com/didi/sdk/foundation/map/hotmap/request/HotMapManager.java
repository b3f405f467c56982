/*
 * Builds each hot-map request from fixed parameters, the business id and the car level of the last
 * kept answer, and sends it through HotMapRequest with a fresh HotMapCallback held as pending.
 * DataConverter keeps the last answer and turns answers into HotMapResult lists. The listener
 * interface carries loaded results and, on failure, the last kept answer. cancel hands the pending
 * callback to NetClient and clears it; onRequestFinished clears it too, so a callback is cancelled
 * at most once.
 */
package com.didi.sdk.foundation.map.hotmap.request;

import android.content.Context;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.foundation.map.hotmap.mode.HotMapResult;
import com.didi.sdk.foundation.map.hotmap.mode.NHotMapInfo;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetClient;

import java.util.ArrayList;

/**
 * Asks the backend for the hot map around a centre and hands each answer, turned into a
 * {@link HotMapResult}, to its listener; keeps the last answer for when a later request fails.
 */
public class HotMapManager {

    /**
     * Told of each answer of the hot map requests.
     */
    public interface HotMapListener {

        void onHotMapLoaded(HotMapResult result);

        /**
         * A request failed; lastResult is the last answer that came, or null. showTip tells
         * whether the driver should hear of the failure.
         */
        void onHotMapFailed(String requestId, BaseNetResponse response, boolean showTip, HotMapResult lastResult);
    }

    /** No label filter: every kind of place is asked for. */
    private static final String MAP_TYPE = "";
    /** Asks the answer to carry the price labels. */
    private static final int REQ_LABELS = 1;
    /** The radius around the centre, in metres. */
    private static final int DISTANCE = 5000;
    /** The hot map page is the source of the request. */
    private static final int REQ_SOURCE_HOT_MAP = 1;

    final HotMapListener hotMapListener;
    final DataConverter dataConverter = new DataConverter();
    private final HotMapRequest request = new HotMapRequest();
    /**
     * The callback of the latest request; null when none is in flight or after cancel.
     */
    private HotMapCallback pending;

    public HotMapManager(HotMapListener listener) {
        this.hotMapListener = listener;
    }

    /**
     * Asks for the hot map around the centre at the zoom level; a request still in flight is
     * cancelled.
     */
    public void request(Context context, LatLng center, double zoom) {
        // Each request gets its own callback and replaces pending with it, so cancel only ever
        // reaches the latest one.
        pending = new HotMapCallback(this);
        // The car level comes from the last kept answer, so the first request sends 0 and later
        // ones the level that answer named; an unreadable business id is sent as 0.
        request.request(context, MAP_TYPE, REQ_LABELS, parseInt(AppInfoService.getInstance().getBusinessId()),
                dataConverter.carLevel(), DISTANCE, zoom, REQ_SOURCE_HOT_MAP, center, pending);
    }

    /** Cancels the request in flight, whose answer then reaches no listener. */
    public void cancel() {
        if (pending != null) {
            NetClient.getInstance().cancel(pending);
            pending = null;
        }
    }

    /** The request in flight has its answer. */
    void onRequestFinished() {
        // With pending cleared, a later cancel has nothing to cancel.
        pending = null;
    }

    /**
     * Null or non-numeric text gives 0, and padding is trimmed: " 260 " gives 260, "abc" gives 0.
     */
    private static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Turns the backend's answer into what the map draws, and keeps the last one.
     */
    public static class DataConverter {

        private NHotMapInfo lastInfo;

        /** The last answer kept, as not updated; null before the first. */
        public HotMapResult getLastResult() {
            if (lastInfo == null) {
                return null;
            }
            // The kept info is converted again on each call, so the result has a fresh timestamp
            // and new lists; updated is then set false to mark it as old data.
            HotMapResult result = convert(lastInfo);
            result.updated = false;
            return result;
        }

        public void cacheInfo(NHotMapInfo info) {
            // A null answer leaves the previous one in place.
            if (info != null) {
                lastInfo = info;
            }
        }

        /** The driver's car level the last answer named, 0 before it. */
        int carLevel() {
            // Any missing link in the chain, or a level that isn't a number, gives 0.
            return lastInfo == null || lastInfo.data == null || lastInfo.data.mCurrentDriverInfo == null
                    ? 0 : parseInt(lastInfo.data.mCurrentDriverInfo.mCarLevel);
        }

        /**
         * The areas with their vertices read from "lng,lat;lng,lat;...", the recommended places,
         * the valid price labels and the driver's info. The answer carries no heat points.
         */
        public HotMapResult convert(NHotMapInfo info) {
            HotMapResult result = new HotMapResult();
            result.updated = true;
            result.timestamp = System.currentTimeMillis();
            result.points = new ArrayList<>();
            result.areas = new ArrayList<>();
            result.recoms = new ArrayList<>();
            result.labels = new ArrayList<>();
            NHotMapInfo.Payload data = info == null ? null : info.data;
            // enabled is false only when there is no payload; then every list stays empty and
            // driverInfo stays unset.
            result.enabled = data != null;
            if (data == null) {
                return result;
            }
            if (data.mAreas != null) {
                for (NHotMapInfo.AreaPolygon area : data.mAreas) {
                    if (area == null) {
                        continue;
                    }
                    // The parsed points are written onto the answer's own area object, and that
                    // same object goes into the result.
                    area.points = parseVertexes(area.mVertexs);
                    result.areas.add(area);
                }
            }
            if (data.mRecoms != null) {
                for (NHotMapInfo.RecomItem item : data.mRecoms) {
                    if (item != null) {
                        result.recoms.add(item);
                    }
                }
            }
            if (data.mLabels != null) {
                for (NHotMapInfo.DynamicPriceLabel label : data.mLabels) {
                    // Null labels and those isInvalid rejects are dropped.
                    if (label != null && !label.isInvalid()) {
                        result.labels.add(label);
                    }
                }
            }
            result.driverInfo = data.mCurrentDriverInfo;
            return result;
        }

        /** Pairs that are not two numbers are left out. */
        static ArrayList<LatLng> parseVertexes(String vertexes) {
            ArrayList<LatLng> points = new ArrayList<>();
            if (vertexes == null) {
                return points;
            }
            // Example: "116.3,39.9;116.4,40.0" gives (39.9, 116.3) and (40.0, 116.4), since each
            // pair is longitude first and LatLng takes latitude first.
            for (String pair : vertexes.split(";")) {
                String[] parts = pair.split(",");
                // A pair such as "116.3" or "1,2,3" is skipped; an empty string splits into one
                // empty pair, so it gives an empty list.
                if (parts.length != 2) {
                    continue;
                }
                try {
                    // A part that isn't a number throws here; only that pair is skipped and the
                    // rest are kept.
                    points.add(new LatLng(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim())));
                } catch (NumberFormatException ignored) {
                }
            }
            return points;
        }
    }
}
