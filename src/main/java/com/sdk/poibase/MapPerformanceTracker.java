/*
 * Records first-occurrence map startup metrics in one process-wide map and sends them as a single
 * Omega event: launch type, map create, initialize and show times, first location, pin request,
 * response and results, product id and error codes. Each record method writes its keys only while
 * a guard key is still absent, so repeated calls keep the earliest value. report fills absent
 * timestamp keys with -1 and sends the event at most once. recordAnnotationUpdate calls report,
 * and clear empties the data and allows another send. All mutators lock the singleton, so calls
 * from different threads do not interleave.
 */
package com.sdk.poibase;

import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.record.Event;

import java.util.HashMap;
import java.util.Map;

public class MapPerformanceTracker {

    /**
     * Each constant except coldStart and hot is an attribute key in trackData and in the sent
     * event.
     */
    public final static String appLaunchType = "app_launch_type";

    public final static String splashStartTime = "splash_start_time";
    public final static String appLaunchTime = "app_launch_time";
    /**
     * These two are attribute values, not keys.
     */
    public final static String coldStart = "cold";
    public final static String hot = "hot";
    public final static String mainactivityCreateTime = "mainactivity_create_time";
    public final static String mainactivityOnstartTime = "mainactivity_onstart_time";
    public final static String mapfragmentCreateTime = "mapfragment_create_time";
    public final static String mapVendor = "map_vendor";
    public final static String mapCreateTime = "map_create_time";
    public final static String mapInitializeTime = "map_initialize_time";
    public final static String mapShowTime = "map_show_time";

    public final static String mapviewAdjustCount = "mapview_adjust_count";
    public final static String mapviewAdjustEndTime = "mapview_adjust_end_time";

    public final static String locStartTime = "loc_start_time";
    public final static String locFirstCallbackTime = "loc_first_callback_time";
    public final static String locFirstErrCode = "loc_first_err_code";
    public final static String locFirstErrTime = "loc_first_err_time";
    public final static String locFirstShowLng = "loc_first_show_lng";
    public final static String locFirstShowLat = "loc_first_show_lat";
    public final static String locFirstShowTime = "loc_first_show_time";

    public final static String pinRequestLng = "pin_request_lng";
    public final static String pinRequestLat = "pin_request_lat";
    public final static String pinRequestTime = "pin_request_time";
    public final static String pinResponseLng = "pin_response_lng";
    public final static String pinResponseLat = "pin_response_lat";
    public final static String pinResponseState = "pin_response_state";
    public final static String pinResponseTime = "pin_response_time";
    public final static String pinResultLng1 = "pin_result_lng1";
    public final static String pinResultLat1 = "pin_result_lat1";
    public final static String pinResultLng2 = "pin_result_lng2";
    public final static String pinResultLat2 = "pin_result_lat2";
    public final static String pinResultLng3 = "pin_result_lng3";
    public final static String pinResultLat3 = "pin_result_lat3";
    public final static String annotationUpdateLng = "annotation_update_lng";
    public final static String annotationUpdateLat = "annotation_update_lat";
    public final static String annotationUpdateTime = "annotation_update_time";

    public final static String productId = "productid";
    public final static String addProductidTime = "add_productid_time";

    public final static String bubbleEtaShowContent = "bubble_eta_show_content";
    public final static String bubbleEtaShowTime = "bubble_eta_show_time";
    public final static String bubbleShowTime = "bubble_show_time";

    public final static String locationpoiRequestTime = "locationpoi_request_time";
    public final static String locationpoiResponseCode = "locationpoi_response_code";
    public final static String locationpoiResponseTime = "locationpoi_response_time";

    public final static String internalMapInitializedTime = "internal_map_initialized_time";

    /**
     * Created lazily under the class lock in getInstance and kept for the life of the process.
     */
    private static MapPerformanceTracker instance;

    /**
     * Set after the event is sent. While it is true, report still fills placeholders but sends
     * nothing, until clear resets it.
     */
    private boolean eventReported = false;

    private MapPerformanceTracker() {
    }

    /**
     * Holds Long millisecond times, Integer codes and ids, Double coordinates, the state string
     * and the -1 placeholders from report.
     */
    private Map<String, Object> trackData = new HashMap<>();

    public static synchronized MapPerformanceTracker getInstance() {
        if (instance == null) {
            instance = new MapPerformanceTracker();
        }
        return instance;
    }

    /**
     * Logs on every call but stores only the first time for a name, so a repeated name keeps its
     * earliest timestamp.
     */
    public synchronized void recordTimestamp(String name) {
        long time = System.currentTimeMillis();
        PoiBaseLog.log("Track", "%s=%s", name, time);
        if (!trackData.containsKey(name)) {
            trackData.put(name, time);
        }
    }

    public synchronized void ensureMap() {
        if (trackData == null) {
            return;
        }
    }

    /**
     * Type and time are written together on the first call only; a later call with a different
     * state is ignored.
     */
    public synchronized void setAppLaunch(String state) {
        if (trackData.get(appLaunchType) == null) {
            trackData.put(appLaunchType, state);
            trackData.put(appLaunchTime, System.currentTimeMillis());
        }
    }

    public synchronized void recordMapCreate() {
        if (trackData.get(mapCreateTime) == null) {
            trackData.put(mapCreateTime, System.currentTimeMillis());
        }
    }

    public synchronized void recordMapInitialize() {
        if (trackData.get(mapInitializeTime) == null) {
            trackData.put(mapInitializeTime, System.currentTimeMillis());
        }
    }

    public synchronized void recordMapShow() {
        if (trackData.get(mapShowTime) == null) {
            trackData.put(mapShowTime, System.currentTimeMillis());
        }
    }

    public synchronized void recordMapVendor(int mapVendorValue) {
        if (trackData.get(mapVendor) == null) {
            trackData.put(mapVendor, mapVendorValue);
        }
    }

    /**
     * The lng key guards all three entries, so lat and time are only ever stored together with it.
     */
    public synchronized void recordLocationFirstShow(double lng, double lat) {
        if (trackData.get(locFirstShowLng) == null) {
            trackData.put(locFirstShowLng, lng);
            trackData.put(locFirstShowLat, lat);
            trackData.put(locFirstShowTime, System.currentTimeMillis());
        }
    }

    /**
     * The time comes from the caller rather than the clock, so it can be taken before this call
     * runs.
     */
    public synchronized void recordPinRequest(double lng, double lat, long pinRequestTime) {
        if (trackData.get(pinRequestLng) == null) {
            trackData.put(pinRequestLng, lng);
            trackData.put(MapPerformanceTracker.pinRequestLat, lat);
            trackData.put(MapPerformanceTracker.pinRequestTime, pinRequestTime);
        }
    }

    public synchronized void recordPinResponse(double lng, double lat, int responseState, long pinResponseTime) {
        if (trackData.get(pinResponseLng) == null) {
            trackData.put(pinResponseLng, lng);
            trackData.put(MapPerformanceTracker.pinResponseLat, lat);
            trackData.put(MapPerformanceTracker.pinResponseState, responseState);
            trackData.put(MapPerformanceTracker.pinResponseTime, pinResponseTime);
        }
    }

    /**
     * Guarded by the lat key, unlike the request and response methods, which check lng. The same
     * holds for results 2 and 3.
     */
    public synchronized void recordPinResult1(double lng, double lat) {
        if (trackData.get(pinResultLat1) == null) {
            trackData.put(pinResultLat1, lat);
            trackData.put(pinResultLng1, lng);
        }
    }

    public synchronized void recordPinResult2(double lng, double lat) {
        if (trackData.get(pinResultLat2) == null) {
            trackData.put(pinResultLat2, lat);
            trackData.put(pinResultLng2, lng);
        }
    }

    public synchronized void recordPinResult3(double lng, double lat) {
        if (trackData.get(pinResultLat3) == null) {
            trackData.put(pinResultLat3, lat);
            trackData.put(pinResultLng3, lng);
        }
    }

    /**
     * report runs on every call. After the first send it only refills placeholders that are
     * already present.
     */
    public synchronized void recordAnnotationUpdate(double lng, double lat, long pinUpdateTime) {
        if (trackData.get(annotationUpdateLng) == null) {
            trackData.put(annotationUpdateLng, lng);
            trackData.put(annotationUpdateLat, lat);
            trackData.put(annotationUpdateTime, pinUpdateTime);
        }
        report();
    }

    public synchronized void recordProductId(int id) {

        if (trackData.get(productId) == null) {
            trackData.put(productId, id);
            trackData.put(addProductidTime, System.currentTimeMillis());
        }
    }


    public synchronized void recordLocationFirstError(int error) {
        if (trackData.get(locFirstErrCode) == null) {
            trackData.put(locFirstErrCode, error);
            trackData.put(locFirstErrTime, System.currentTimeMillis());
        }
    }


    public synchronized void recordLocationPoiResponse(int code) {
        if (trackData.get(locationpoiResponseCode) == null) {
            trackData.put(locationpoiResponseCode, code);
            trackData.put(locationpoiResponseTime, System.currentTimeMillis());
        }
    }

    /**
     * This is the only way to record fresh values once report has stored -1 placeholders, and the
     * only way to send again.
     */
    public synchronized void clear() {
        trackData.clear();
        eventReported = false;
    }

    /**
     * Fills missing timestamps with -1 and sends the collected data once.
     */
    public synchronized void report() {
        // A -1 placeholder counts as present. For example, after report, recordMapCreate sees
        // mapCreateTime = -1 and stores nothing until clear.
        if (trackData.get(mapCreateTime) == null) {
            trackData.put(mapCreateTime, -1);
        }
        if (trackData.get(mapInitializeTime) == null) {
            trackData.put(mapInitializeTime, -1);
        }
        if (trackData.get(locFirstShowTime) == null) {
            trackData.put(locFirstShowTime, -1);
        }
        if (trackData.get(mapShowTime) == null) {
            trackData.put(mapShowTime, -1);
        }
        if (trackData.get(pinRequestTime) == null) {
            trackData.put(pinRequestTime, -1);
        }
        if (trackData.get(pinResponseTime) == null) {
            trackData.put(pinResponseTime, -1);
        }
        if (trackData.get(annotationUpdateTime) == null) {
            trackData.put(annotationUpdateTime, -1);
        }
        if (trackData.get(addProductidTime) == null) {
            trackData.put(addProductidTime, -1);
        }
        if (trackData.get(locFirstErrTime) == null) {
            trackData.put(locFirstErrTime, -1);
        }
        // No typed method here writes this key. It gets a real value only through
        // recordTimestamp(internalMapInitializedTime).
        if (trackData.get(internalMapInitializedTime) == null) {
            trackData.put(internalMapInitializedTime, -1);
        }
        // Every entry, placeholders included, is copied into the event along with the network
        // type. The flag is set only after trackEvent returns.
        if (!eventReported) {
            Event event = Omega.newEvent("map_element_show_time");
            event.putAllAttrs(trackData);
            event.putNetType();
            Omega.trackEvent(event);
            eventReported = true;
        }
    }

}
