/*
 * Reads device identity: a lowercase, cached manufacturer string and arbitrary system properties
 * through reflection on the SystemProperties class. The manufacturer constants are lowercase so
 * they can be compared directly with the result of getManufacturer.
 */
package com.didi.map.sdk.fullscreen;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 设备信息工具类
 */

public class DeviceUtils {
    /**
     * Lazily filled cache shared by all callers; empty means not yet resolved.
     */
    private static String manufacturer;

    public static final String MANUFACTURER_SMARTISAN = "smartisan";

    public static final String MANUFACTURER_HUAWEI = "huawei";

    public static final String MANUFACTURER_XIAOMI = "xiaomi";

    public static final String MANUFACTURER_OPPO = "oppo";

    public static final String MANUFACTURER_VIVO = "vivo";

    public static final String MANUFACTURER_MEIZU = "meizu";

    public static final String MANUFACTURER_SAMSUNG = "samsung";

    public static final String MANUFACTURER_360 = "360";

    public static final String UNKNOWN = "unknown";

    /**
     * Caches Build.MANUFACTURER in lowercase. When the platform value is empty, the cache stays
     * "", so the lookup repeats on every call.
     */
    public static String getManufacturer() {
        if (TextUtils.isEmpty(manufacturer)) {
            manufacturer = Build.MANUFACTURER;
            if (TextUtils.isEmpty(manufacturer)) {
                manufacturer = "";
            } else {
                manufacturer = manufacturer.toLowerCase();
            }
        }
        return manufacturer;
    }

    /**
     * An unset key comes back as an empty string from SystemProperties.get, so callers test the
     * result with TextUtils.isEmpty rather than against null.
     */
    public static String getSystemProperty(String key) {
        String value = "";
        try {
            Class<?> prop = Class.forName("android.os.SystemProperties");
            Method get = prop.getMethod("get", String.class);
            // The get method is static, so no instance is passed to invoke.
            // Reflection errors leave value as "".
            value = (String) get.invoke(null, key);
        } catch (ClassNotFoundException | NoSuchMethodException
                | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {

        }
        return value;
    }
}
