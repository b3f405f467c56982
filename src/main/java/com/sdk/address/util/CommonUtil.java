/*
 * Collects small static helpers for the address UI: hiding the keyboard, dp/px conversion and
 * screen height, comparing POI lists by coordinates, converting between city and POI base-info
 * models, trimming a trailing city suffix and formatting waypoints as text. Each method reads only
 * its arguments and the given Context.
 */
package com.sdk.address.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.didi.common.map.model.LatLng;
import com.sdk.address.R;
import com.sdk.address.fastframe.ListUtil;
import com.sdk.poibase.WayPointDataPair;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.city.RpcCity;

import java.util.ArrayList;

/**
 * 公共工具类.
 */
public class CommonUtil {

    public static void log(String tag, String msg) {
    }

    /**
     * Returns quietly when either argument is null. The view's window token tells the input method
     * manager which window's keyboard to close.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28.0, so 28 px.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * There is no rounding term, so the cast truncates: 28 px at density 2.75 is 10.18, giving 10
     * dp.
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale);
    }

    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * 判断两个 Poi list 中的poi的经纬度(lat, lng)是否全等.
     *
     * @param cur     当前显示的poi列表
     * @param newPois 新的poi列表
     * @return 如果两个列表的数据都相同,就返回true, 否则返回false
     */
    public static boolean isSamePoiList(ArrayList<RpcPoi> cur, ArrayList<RpcPoi> newPois) {
        // Lists are compared index by index, so the same points in a different order count as
        // different. An empty current list makes the result false even when the new list is also
        // empty.
        boolean isSame = true;
        if (cur == null || newPois == null || cur.isEmpty() || cur.size() != newPois.size()) {
            isSame = false;
        } else {
            for (int i = 0; i < cur.size(); i++) {
                LatLng ll = new LatLng(cur.get(i).base_info.lat, cur.get(i).base_info.lng);
                LatLng nl = new LatLng(newPois.get(i).base_info.lat, newPois.get(i).base_info.lng);
                if (!ll.equals(nl)) {
                    isSame = false;
                    break;
                }
            }
        }
        return isSame;
    }

    public static RpcCity toRpcCity(RpcPoiBaseInfo baseInfo) {
        RpcCity city = null;
        // A city is produced only when the name is non-empty and the id is non-zero; otherwise the
        // result is null. Coordinates are narrowed to float.
        if (!TextUtils.isEmpty(baseInfo.city_name) && baseInfo.city_id != 0) {
            city = new RpcCity();
            city.cityId = baseInfo.city_id;
            city.name = baseInfo.city_name;
            city.lat = (float) baseInfo.lat;
            city.lng = (float) baseInfo.lng;
        }
        return city;
    }

    public static RpcPoiBaseInfo toPoiBaseInfo(RpcCity city, Context context) {
        RpcPoiBaseInfo baseInfo = null;
        if (city != null) {
            baseInfo = new RpcPoiBaseInfo();
            // The name passes through trimCityName, so a trailing city suffix is removed in this
            // direction, and toRpcCity never adds it back.
            baseInfo.city_name = trimCityName(context, city.name);
            baseInfo.city_id = city.cityId;
            baseInfo.lat = city.lat;
            baseInfo.lng = city.lng;
        }
        return baseInfo;
    }

    public static String trimCityName(Context context, CharSequence cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        // The last character is compared with the poi_one_address_city string resource. Names of
        // two characters or fewer keep the suffix, so only a name of three or more characters
        // loses its final character.
        CharSequence suffix = cityName.subSequence(cityName.length() - 1, cityName.length());
        if (context.getResources().getString(R.string.poi_one_address_city).equals(suffix)) {
            if (cityName.length() > 2) {
                return cityName.subSequence(0, cityName.length() - 1).toString();
            } else {
                return cityName.toString();
            }
        } else {
            return cityName.toString();
        }
    }

    public static String waypointsToString(ArrayList<WayPointDataPair> waypoints) {
        String waypointsStr = "";
        if (ListUtil.isEmpty(waypoints)) {
            return waypointsStr;
        }
        // Null entries are skipped. Each other waypoint is wrapped in eight dashes on both sides
        // and appended, and an empty list gives an empty string.
        for (WayPointDataPair waypoint : waypoints) {
            if (waypoint != null) {
                waypointsStr += "--------" + waypoint.toString() + "--------";
            }
        }
        return waypointsStr;
    }
}
