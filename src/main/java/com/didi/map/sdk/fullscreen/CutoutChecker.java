/*
 * Detects a screen notch through vendor-specific hooks: a static method on a class loaded by
 * reflection, a system feature, a platform feature query, or a global setting plus a system
 * property. Two checks take a setCutout flag. When it is true and a notch is found, they also ask
 * the window to lay out into the notch area by reflection. Their result then becomes whether that
 * request succeeded, so a notched device can still return false. The reflective probes catch
 * failures and report false, and every path logs at debug level.
 */
package com.didi.map.sdk.fullscreen;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * CutoutChecker
 */
public class CutoutChecker {
    public static final int FLAG_BIT_8 = 0x00000008;
    public static final int FLAG_BIT_32 = 0x00000020; // ft
    private static final int FLAG_BIT_256 = 0x00000100; // xiaomi
    private static final int FLAG_BIT_512 = 0x00000200; // xiaomi
    private static final int FLAG_BIT_1024 = 0x00000400;
    private static final int HUAWEI_NOTCH_FLAG = 0x00010000;
    private static final String LOG_TAG = "devUnderPCutout";

    /**
     * Calls the static hasNotchInScreen through the app's class loader, so on devices without that
     * class the lookup throws and false is returned. Example: a notch is present, setCutout is
     * true, but the flag call throws, so the method returns false.
     */
    public static boolean hasHuaweiCutout(Context context, Window window, boolean setCutout) {
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl
                    .loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The receiver passed to invoke is ignored for a static method; the Boolean result is
            // unboxed.
            boolean ret = (boolean) get.invoke(HwNotchSizeUtil);
            if (ret) {
                log("UnderPCutoutUtils hasHuaweiHasCutout true");
                if (setCutout) {
                    ret = useHuaweiCutout(window);
                    log("UnderPCutoutUtils useHuaweiHasCutout :" + ret);
                }
            }
            return ret;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Wraps the window's LayoutParams in a reflected extension class and calls its addHwFlags with
     * the notch flag constant. It returns true only if every reflective step completes without
     * throwing.
     */
    private static boolean useHuaweiCutout(Window window) {
        if (window == null) {
            return false;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, HUAWEI_NOTCH_FLAG);
            return true;
        } catch (Exception e) {
            log("useHuaweiHasCutout Exception e = " + e.getMessage());
            return false;
        }
    }

    /**
     * The result depends only on the system feature; the property is read just for the log line.
     */
    public static boolean hasOppoCutout(Context context) {
        if (context.getPackageManager().
                hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            String cutoutConfig = DeviceUtils.getSystemProperty("ro.oppo.screen.heteromorphism");
            log("getOppoHasCutout heteromorphism = " + cutoutConfig);
            return true;
        }
        return false;
    }

    /**
     * Asks a platform feature class whether FLAG_BIT_32 is supported; a missing class or method
     * leaves ret false.
     */
    public static boolean hasFtCutout(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean)get.invoke(FtFeature, FLAG_BIT_32);
        } catch (Exception e) {}
        return ret;
    }

    /**
     * Settings.Global needs API 17, so below that this returns false.
     */
    public static boolean hasXiaomiCutout(Context context, Window window, boolean setCutout) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A missing setting defaults to 0, meaning not forced black. A value of 1 makes this
            // return false even on a notched device.
            boolean force_black = Settings.Global.getInt(context.getContentResolver(),
                    "force_black", 0) == 1;
            if (force_black) {
                log("UnderPCutoutUtils hasXiaomiHasCutout force_black true");
                return false;
            }
            String cutoutConfig = DeviceUtils.getSystemProperty("ro.miui.notch");
            // The property must parse to exactly 1. For example, "1" reports a notch, while "0" or
            // an empty value fall through to false.
            if (!TextUtils.isEmpty(cutoutConfig)) {
                int value = Integer.valueOf(cutoutConfig);
                if (value == 1) {
                    log("UnderPCutoutUtils hasXiaomiHasCutout true");
                    if (setCutout) {
                        boolean ret = useXiaomiCutout(window);
                        log("UnderPCutoutUtils useXiaomiHasCutout :" + ret);
                        return ret;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Invokes Window.addExtraFlags by reflection; where that method is absent, getMethod throws
     * and false is returned.
     */
    private static boolean useXiaomiCutout(Window window) {
        if (window == null) {
            return false;
        }
        try {
            Method method = Window.class.getMethod("addExtraFlags", int.class);
            // 0x100 | 0x200 combine to 0x300.
            int cutoutFlag = FLAG_BIT_256 | FLAG_BIT_512;
            method.invoke(window, cutoutFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void log(String msg) {
        Log.d(LOG_TAG, msg);
    }
}
