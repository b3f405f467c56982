/*
 * Picks the map vendor for the running app from its application package name, and reads Apollo
 * feature toggles for map type, navigation feature data and a Google tile display. resolveVendor
 * and isHawaiiGoogleTileShown both take the package from context.getApplicationContext(), so the
 * answer depends on the host app and not on which context is passed. No state is kept: every
 * method is static and calls Apollo.getToggle each time it runs.
 */
package com.didi.common.config;

import android.content.Context;

import com.didi.common.map.MapVendor;
import com.didichuxing.apollo.sdk.ApolloFeatureToggle;
import com.didichuxing.apollo.sdk.Apollo;

/**
 * 配置项：用于读取和判定配置项
 */
public class MapConfig {
    /**
     * Exact package names compared one by one in resolveVendor; the rider name is also the only
     * package for which isHawaiiGoogleTileShown reads its toggle.
     */
    private static final String SHARE_TRACK_PACKAGE = "com.didi.sharetrack";
    private static final String HUAXIAOZHU_RIDER_PACKAGE = "com.huaxiaozhu.rider";
    private static final String HUAXIAOZHU_DRIVER_PACKAGE = "com.huaxiaozhu.driver";
    private static final String DIDI_PROVIDER_PACKAGE = "com.didichuxing.provider";
    private static final String APP99_PAX_PACKAGE = "com.app99.pax";
    private static final String APP99_DRIVER_PACKAGE = "com.app99.driver";
    private static final String GSUI_TW_PACKAGE = "com.garvidor.didi.gsui.tw";
    private static final String GSUI_JP_PACKAGE = "com.garvidor.didi.gsui.jp";
    private static final String GSUI_HK_PACKAGE = "com.garvidor.didi.gsui.hk";
    private static final String DIDI_DRIVER_PACKAGE = "com.didiglobal.driver";
    private static final String DIDI_DRIVER_AU_PACKAGE = "com.didiglobal.driver.au";
    private static final String MAPROUTER_DEMO_PACKAGE = "com.didichuxing.map.maprouter.demo";
    private static final String MAPROUTER_DEMO_TW_PACKAGE = "com.didichuxing.map.maprouter.demo.tw";
    private static final String MAPROUTER_DEMO_JP_PACKAGE = "com.didichuxing.map.maprouter.demo.jp";
    private static final String MAPROUTER_DEMO_HK_PACKAGE = "com.didichuxing.map.maprouter.demo.hk";
    private static final String MAPROUTER_DEMO_GLOBAL_PACKAGE = "com.didichuxing.map.maprouter.demo.global";
    private static final String DIDI_NAME = "didi";
    /**
     * Used as a substring match, so any package containing it gets Google unless an earlier
     * exact-name branch already matched.
     */
    private static final String DIDIGLOBAL_NAME = "didiglobal";
    private static final String TENCENT_NAME = "tencent";
    
    /**
     * When this toggle is allowed, the driver package gets Tencent, otherwise DiDi.
     */
    private static final String NEW_MAP_TYPE_TOGGLE = "didimap_android_new_map_type_toggle";
    private static final String HWI_NAVI_BOBAO_TOGGLE = "didimap_android_hwi_navi_bobao_toggle";
    private static final String SOFA_DRIVER_MAP_TOGGLE = "sofa_driver_didi_map";
    private static final String MAP_TYPE_KEY = "map_type";

    private static final String MAP_TYPE_TOGGLE = "didimap_android_map_type_toggle";
    private static final String HAWAII_GOOGLE_TILE_TOGGLE = "hawaii_show_google_tile_toggle";

    /**
     * 不做Apollo开关限制Map使用，始终返回true
     */
    public static boolean isSupported(){
        return true;
    }

    /**
     * Treats the given vendor as a default and overwrites it only when the package matches a
     * branch. Branches are tried in order and the first match wins. A null context, a null
     * application context or an unlisted package gives "" or no match, so the input comes back
     * unchanged. For example, com.app99.pax with DIDI returns GOOGLE, and an unlisted package with
     * TENCENT returns TENCENT.
     */
    public static MapVendor resolveVendor(MapVendor mapVendor, Context context) {
        String currentPackageName = context != null && context.getApplicationContext() != null ? context.getApplicationContext().getPackageName() : "";
        if (MapConfig.HUAXIAOZHU_RIDER_PACKAGE.equals(currentPackageName)) {
            // For the rider package only GOOGLE survives. Every other value, including DMAP_ONLY
            // and null, becomes DIDI.
            if (MapVendor.GOOGLE == mapVendor) {
                mapVendor = MapVendor.GOOGLE;
            } else if (MapVendor.DMAP_ONLY == mapVendor) {
                mapVendor = MapVendor.DIDI;
            } else {
                mapVendor = MapVendor.DIDI;
            }
        } else if (MapConfig.HUAXIAOZHU_DRIVER_PACKAGE.equals(currentPackageName)) {
            //动态获取司机端底图类型(腾讯或者滴滴)
            if (Apollo.getToggle(MapConfig.NEW_MAP_TYPE_TOGGLE).isAllowed()) {
                // The toggle alone decides for this package, and the caller's vendor is ignored.
                mapVendor = MapVendor.TENCENT;
            } else {
                mapVendor = MapVendor.DIDI;
            }
        } else if (MapConfig.DIDI_PROVIDER_PACKAGE.equals(currentPackageName)) {
            //在Apollo开关下切回滴滴底图
            if (Apollo.getToggle(MapConfig.SOFA_DRIVER_MAP_TOGGLE).isAllowed()) {
                // The vendor is forced to DiDi only while the toggle is allowed. When it is off,
                // the caller's vendor passes through.
                mapVendor = MapVendor.DIDI;
            }
        } else if (APP99_PAX_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.GOOGLE;
        } else if (APP99_DRIVER_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.GOOGLE;
        } else if (GSUI_TW_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.GOOGLE;
        } else if (MAPROUTER_DEMO_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.DIDI;
        } else if (GSUI_JP_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.GOOGLE;
        } else if (GSUI_HK_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.DIDI;
        } else if (MAPROUTER_DEMO_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.DIDI;
        } else if (MAPROUTER_DEMO_TW_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.GOOGLE;
        } else if (MAPROUTER_DEMO_JP_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.GOOGLE;
        } else if (MAPROUTER_DEMO_HK_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.DIDI;
        } else if (DIDI_DRIVER_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.GOOGLE;
        } else if (MAPROUTER_DEMO_GLOBAL_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.GOOGLE;
        } else if (DIDI_DRIVER_AU_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.GOOGLE;
        } else if (currentPackageName.contains(DIDIGLOBAL_NAME)) {
            // Reached only after all the exact-name checks above, so it catches the remaining
            // packages whose name contains the global marker.
            mapVendor = MapVendor.GOOGLE;
        } else if (SHARE_TRACK_PACKAGE.equals(currentPackageName)) {
            mapVendor = MapVendor.DIDI;
        }
        return mapVendor;
    }

    private static final String PSGER_MAP_TYPE_TOGGLE = "didimap_android_psger_new_maptype_toggle";


    /**
     * Reports the plain state of the map-type toggle, with no package check.
     */
    public static boolean isMapTypeToggleOn(){
        ApolloFeatureToggle toggle = Apollo.getToggle(MapConfig.MAP_TYPE_TOGGLE);
        boolean toggleOn = toggle.isAllowed();
        return toggleOn;
    }

    private static final String NAVI_FEATURE_KEY = "NAVI_FEATURE";

    /**
     * 获取导航feature数据，开关关闭时返回空字符串
     */
    public static String getNaviFeature() {
        String naviFeature = "";
        ApolloFeatureToggle mapApfeature = Apollo.getToggle(HWI_NAVI_FEATURE_TOGGLE);
        if (mapApfeature.isAllowed()) {
            // The parameter is cast to String, so a non-String value would throw
            // ClassCastException. A missing key yields the empty default.
            naviFeature = (String) mapApfeature.getFeatures().getParam(NAVI_FEATURE_KEY, "");
        }
        return naviFeature;
    }

    private static final String HWI_NAVI_FEATURE_TOGGLE = "didimap_android_hwi_navi_feature_toggle";

    private static final String PASSENGER_MAP_TYPE_TOGGLE = "didimap_android_passenger_maptype_toggle";

    /**
     * 仅对指定乘客端包名读取hawaii_show_google_tile_toggle开关，其余情况返回false
     */
    public static boolean isHawaiiGoogleTileShown(Context context) {
        if (context == null) {
            return false;
        }
        // Context is already known non-null here, so "" arises only from a null application
        // context, and "" fails the rider comparison and returns false.
        String currentPackageName = context != null && context.getApplicationContext() != null ? context.getApplicationContext().getPackageName() : "";
        if (currentPackageName.equals(HUAXIAOZHU_RIDER_PACKAGE)) {
            // For the rider package the toggle's allowed state is returned as is.
            ApolloFeatureToggle apolloToggle = Apollo.getToggle(HAWAII_GOOGLE_TILE_TOGGLE, true);
            if (apolloToggle.isAllowed()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
