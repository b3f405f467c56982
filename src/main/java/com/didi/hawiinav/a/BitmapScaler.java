/*
 * Scales bitmaps by factors derived from the screen density, and also holds helpers that send
 * tracking events and convert a location or map point into a navigation location object. init must
 * run before scaling; until then both factors stay 1.0 and the scale methods return their input
 * unchanged.
 */
package com.didi.hawiinav.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.didi.hawiinav.common.utils.TrackUtils;
import com.didi.map.core.point.GeoPoint;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.util.HashMap;

public class BitmapScaler
{
    /**
     * Ratio of 320 to the density dpi; at 480 dpi it is 0.667, so dividing a width of 100 by it
     * gives 150.
     */
    private static float widthScale = 1.0f;

    private static float heightScale = 1.0f;

    public static void init(Context context)
    {
        // The 1.0 check computes each factor only once; on a 320 dpi screen widthScale stays 1.0
        // and is simply recomputed to the same value on every call.
        if (widthScale == 1.0f)
        {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            widthScale = 320f / dm.densityDpi;
        }
        
        if (heightScale == 1.0f)
        {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            heightScale = 480f / dm.densityDpi;
        }
    }
    
    public static Bitmap scaleDownByWidth(Bitmap bitmap)
    {
        return scaleDown(bitmap, widthScale);
    }
    
    public static Bitmap scaleDownByHeight(Bitmap bitmap)
    {
        if (bitmap == null || heightScale == 1.0f)
        {
            return bitmap;
        }
        
        // Dividing by a factor below one enlarges the bitmap, and the cast truncates, so 101 /
        // 0.667 gives 151.
        int width = (int) (bitmap.getWidth() / heightScale);
        int height = (int) (bitmap.getHeight() / heightScale);
        
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        
        return bitmap;
    }

    public static float getWidthScale() {
        return widthScale;
    }

    private static Bitmap scaleDown(Bitmap bitmap, float scale)
    {
        if (bitmap == null || widthScale == 1.0f)
        {
            return bitmap;
        }
        
        // A zero-size bitmap is returned as it is instead of being passed to createScaledBitmap.
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0)
        {
            return bitmap;
        }
        
        int width = (int) (bitmap.getWidth() / scale);
        int height = (int) (bitmap.getHeight() / scale);
        
        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        
        return bitmap;
    }
    
    /**
     * 上报地图相关事件，事件名为空时使用默认事件名
     */
    public static void report(String broadcastName, String mapName, String errorCode) {
        // A null event name falls back to the default name, while a null map name sends nothing.
        if (broadcastName == null) {
            broadcastName = "HAWII_PARAMS_OP";
        }    
        if (broadcastName == null || mapName == null) {
             return;
        }
        // Both Exception and Error thrown while building or sending the event are caught and
        // printed, so they do not reach the caller.
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (mapName != null) {
                 map.put("map_name", mapName);
            }
            if (errorCode != null) {
                 map.put("map_detail", errorCode);
            }
            // Every sent event carries map_name and platform; map_detail is added only when
            // errorCode is non-null.
            map.put("platform", "Android");
            TrackUtils.trackEvent(broadcastName, map);
        } catch (Exception e1) {
            e1.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
    }
    
    /**
     * Copies ten location getters into the navigation location's public fields; a null location
     * yields a fresh object with its default values.
     */
    public static com.didi.navi.outer.navigation.fivedtiunov toNavigationLocation(DIDILocation location) {
        com.didi.navi.outer.navigation.fivedtiunov nLocation = new com.didi.navi.outer.navigation.fivedtiunov();
        if (location != null) {
            nLocation.fiveuabyts = location.fiveplwqj();
            nLocation.fivedfjplb = location.fivevzhqgtq();
            nLocation.fiveprtdoxnwq = location.fiveyqjyxptvl();
            nLocation.fivevlxfakwjr = location.fiveoiwejuas();
            nLocation.fiveubvel = location.fiveywucahl();
            nLocation.fiveijndtdhus = location.fivehtaxer();
            nLocation.fivecdnlpjikf = location.fivehoscwm();
            nLocation.fivesghnqa = location.fivejenxa();
            nLocation.fivegaddvhgpb = location.fivegaddvhgpb();
            nLocation.fiveacebvtbu = location.fiveludww();
            Bundle extras = location.fiveijndtdhus();
            // Extra values come from the location's bundle, each with a fallback when absent: -1
            // for the bearing, bearing confidence, static status and satellite count, 0 for the
            // use-confidence value and an empty string for the strategy.
            if (extras != null) {
                float vdbear = extras.getFloat("EXTRA_KEY_FLP_VDR_BEARING", -1);
                float vdcon = extras.getFloat("EXTRA_KEY_FLP_VDR_BEARING_CONFIDENCE", -1);
                int sta = extras.getInt("EXTRA_KEY_FLP_STATIC_STATUS", -1);
                int vdrconfidence = extras.getInt("com.didichuxing.bigdata.dp.locsdk.DIDILocation.EXTRA_KEY_FLP_VDR_CONFIDENCE_4USE", 0);
                nLocation.fivenxpglw = extras.getString("EXTRA_KEY_FLP_STRATEGY","");
                nLocation.fivewqzpj = extras.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1);
                nLocation.fiveoiwejuas(vdbear);
                nLocation.fiveywucahl(vdcon);
                nLocation.fivehtaxer(sta);
                nLocation.fiveywucahl(vdrconfidence);
            }
        }
        return nLocation;
    }
	/**
	 * Longitude goes to fiveuabyts and latitude to fivedfjplb, each E6 value divided by 1e6, so
	 * 116400000 becomes 116.4; a null point leaves both at their defaults.
	 */
	public static com.didi.navi.outer.navigation.fivedtiunov toNavigationLocation(GeoPoint g) {
        com.didi.navi.outer.navigation.fivedtiunov nLocation = new com.didi.navi.outer.navigation.fivedtiunov();
        if (g != null ) {
            nLocation.fiveuabyts = g.getLongitudeE6()/1e6;
            nLocation.fivedfjplb = g.getLatitudeE6()/1e6;
        }  
       return nLocation;
    }
}
