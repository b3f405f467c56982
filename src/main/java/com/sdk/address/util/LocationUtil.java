/*
 * Gathers location and display helpers: a refresh throttle, straight-line distance, mapping
 * coordinate-system names to integer codes and back, choosing a coordinate system by map vendor,
 * reading the connected Wi-Fi entry as JSON, comparing cities, reading feature toggles and
 * measuring the screen. Only shouldRefresh keeps state, which is the time of its last call.
 */
package com.sdk.address.util;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.LocDataDef;
import com.sdk.poibase.model.city.RpcCity;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil {
    /**
     * Each call records its own time, even when it returns false, so the gap is measured from the
     * previous call and not from the last refresh. Because lastCallTime starts at 0, the first
     * call returns true. After a call at time t, calls at t+600 and t+1200 both return false,
     * since each gap is 600 ms and under MIN_INTERVAL_MS. A call at t+2300 then returns true.
     */
    public static boolean shouldRefresh() {
        long currentTime = System.currentTimeMillis();
        boolean result = currentTime - lastCallTime >= MIN_INTERVAL_MS;
        lastCallTime = currentTime;
        return result;
    }

    private static long lastCallTime;
    private static final int MIN_INTERVAL_MS = 1000;

    /**
     * Location.distanceBetween writes the distance in meters into result[0]. The float is widened
     * to double on return.
     */
    public static double distance(LatLng p1, LatLng p2) {
        float[] result = new float[1];
        Location.distanceBetween(p1.latitude, p1.longitude, p2.latitude, p2.longitude, result);
        return result[0];
    }

    private static final String DEFAULT_LEVEL_KEY = "default_level";
    private static final int DEFAULT_VALUE = 30;
    private static final String FIRST_PAGE_VIEW_LEVEL_KEY = "android_map_firstpage_viewlevel";
    private static final String START_POINT_DISTANCE_KEY = "android_startpoint_effective_distance";
    private static final String START_POINT_EFFECTIVE_TIME_KEY = "android_startpoint_effective_time_limit";
    private static final String EFFECTIVE_DISTANCE_KEY = "effective_distance";
    private static final String EFFECTIVE_TIME_KEY = "effective_time";
    private static final float DEFAULT_ZOOM = 17;
    //出发地有效期为5分钟
    private static final int EFFECTIVE_TIME_MS = 300000;

    /**
     * Codes 1, 2 and 3 map to bd09, gcj02 and wgs84. Any other code, including 0, falls back to
     * gcj02.
     */
    public static String coordTypeName(int coordType) {
        switch (coordType) {
            case 1:
                return "bd09";
            case 2:
                return "gcj02";
            case 3:
                return "wgs84";
            default:
                return "gcj02";
        }
    }

    /**
     * This is the inverse of coordTypeName. Null, empty and unknown names all give 2, so
     * coordTypeToInt(coordTypeName(7)) is 2, not 7.
     */
    public static int coordTypeToInt(String coordType) {
        if (TextUtils.isEmpty(coordType)) {
            return 2;
        }
        switch (coordType) {
            case "gcj02":
                return 2;
            case "bd09":
                return 1;
            case "wgs84":
                return 3;
            default:
                return 2;
        }
    }

    /**
     * Only MapVendor.GOOGLE selects wgs84. Every other vendor, including null, gets gcj02.
     */
    public static String getCoordType(MapVendor mapVendor) {
        if (mapVendor == MapVendor.GOOGLE) {
            return "wgs84";
        }
        return "gcj02";
    }

    /**
     * 获取Wi-Fi信息.
     *
     * @return json
     */
    public static String getWifiInfoJson() {
        String wifiInfoJson = "";
        // The first non-null entry whose connect flag is set is used. If there is none, the result
        // stays the empty string.
        for (LocDataDef.LocWifiInfo wifiInfo
                : com.didichuxing.bigdata.dp.locsdk.fiveyqjyxptvl.fiveoiwejuas().fivehtaxer()) {
            if (wifiInfo != null && wifiInfo.connect) {
                wifiInfoJson = wifiInfoToJson(wifiInfo);
                break;
            }
        }
        return wifiInfoJson;
    }

    /**
     * 将 LocWifiInfo 对象转 JSON 字符串.
     *
     * @param info Wi-Fi 信息对象
     * @return json
     */
    private static String wifiInfoToJson(LocDataDef.LocWifiInfo info) {
        JSONObject object = new JSONObject();
        try {
            // The entry's mac field is written under the bssid key. A JSONException is swallowed,
            // so the string holds whatever keys were put before it.
            object.put("bssid", info.mac);
            object.put("ssid", info.ssid);
            object.put("level", info.level);
            object.put("time_diff", info.time_diff);
        } catch (JSONException ignored) {

        }
        return object.toString();
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isEnabled(String key, boolean defaultValue) {
        return false;
    }

    public static boolean isNewCityListEnabled() {
        return com.didichuxing.apollo.sdk.Apollo.getToggle("map_new_city_list_page").allow();
    }


    /**
     * Two null cities count as the same, and exactly one null counts as different. Otherwise only
     * cityId is compared, so names and coordinates are ignored.
     */
    public static boolean isSameCity(RpcCity city1, RpcCity city2) {
        if (city1 == null || city2 == null) {
            if (city1 == null && city2 == null) {
                return true;
            }
            return false;
        }
        return city1.cityId == city2.cityId;
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public static boolean isLargeScreen(Context context) {
        if (context == null) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Both limits are strict and in pixels. A 1080 by 720 screen is not large, because its
        // width of 720 is not above 750.
        return displayMetrics.heightPixels > 1000 && displayMetrics.widthPixels > 750;
    }
}
