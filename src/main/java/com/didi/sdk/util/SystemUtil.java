/*
 * Gathers device, build and app facts as plain strings for reporting and request headers.
 * Overloads without a Context call app(), which reads GlobalContext, so they depend on that
 * context having been set. Overloads that take a Context work with whatever is passed in. Most
 * lookups that can fail give an empty string, 0 or a default instead of null. The Net class
 * instead reads the network interfaces directly.
 */
package com.didi.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.didi.sdk.foundation.tools.GlobalContext;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Facts about the device and the installed app: ids, versions, model, network and the app's
 * directories. Methods without a context use the application.
 */
public final class SystemUtil {

    /**
     * The meta-data key read by getChannelId. A missing or null value gives DEFAULT_CHANNEL.
     */
    private static final String CHANNEL_META_KEY = "CHANNEL";
    private static final String DEFAULT_CHANNEL = "0";

    private SystemUtil() {
    }

    private static Context app() {
        return GlobalContext.getContext();
    }

    /** The device id the app reports as IMEI: the Android id, as hardware ids are closed to apps. */
    public static String getIMEI() {
        return getIMEI(app());
    }

    public static String getIMEI(Context context) {
        return getAndroidID(context);
    }

    public static String getAndroidID() {
        return getAndroidID(app());
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // null becomes an empty string, so callers can concatenate the result without checks.
        return id == null ? "" : id;
    }

    /** A stable id of this device for this app. */
    public static String getDeviceId(Context context) {
        // Gives the same value as getAndroidID and getIMEI, so these ids always match one another.
        return getAndroidID(context);
    }

    public static String getMacSerialno() {
        // Gives the same value as getWifiMac for the application context.
        return getWifiMac(app());
    }

    public static String getCPUSerialno() {
        // Null Build fields become empty strings, here and in the two getters below.
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    /** Manufacturer, model and Android version, e.g. "Google Pixel 7; Android 14". */
    public static String getSystemInfo() {
        return Build.MANUFACTURER + " " + getModel() + "; Android " + getOsVersion();
    }

    /** The user agent tail: app version, Android version and model. */
    public static String getUserAgentInfo(Context context) {
        // The leading slash lets the result follow a product token in a User-Agent. E.g. with
        // versionName 1.2, release 13 and model M the result is "/1.2 (Android 13; M)".
        return "/" + getVersionName(context) + " (Android " + getOsVersion() + "; " + getModel() + ")";
    }

    public static boolean isDebug(Context context) {
        // FLAG_DEBUGGABLE mirrors the installed manifest's debuggable setting.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getVersionName() {
        return getVersionName(app());
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Empty when the package lookup fails or the manifest sets no versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        return getVersionCode(app());
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    /** The channel from the manifest meta-data CHANNEL, "0" when there is none. */
    public static String getChannelId() {
        try {
            Context context = app();
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(CHANNEL_META_KEY) != null) {
                // Any value type is accepted. A numeric meta-data value such as 1001 is stored as
                // an Integer and returned as "1001".
                return String.valueOf(info.metaData.get(CHANNEL_META_KEY));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return DEFAULT_CHANNEL;
    }

    public static String getNetworkType() {
        return NetworkUtil.getNetworkType(app());
    }

    /** Creates the app's log and cache directories under its files and cache dirs. */
    public static void initDirectories() {
        Context context = app();
        // mkdirs returns false when the directory already exists. The result is ignored, so
        // calling this again changes nothing.
        new File(context.getFilesDir(), "log").mkdirs();
        new File(context.getCacheDir(), "tmp").mkdirs();
    }

    public static String getWifiName(Context context) {
        WifiInfo info = wifiInfo(context);
        // getSSID puts a known network name in double quotes, e.g. "\"Home\"" becomes Home. Every
        // quote character is removed, including any inside the name.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    @SuppressLint("HardwareIds")
    public static String getWifiMac(Context context) {
        WifiInfo info = wifiInfo(context);
        // The BSSID is the MAC address of the access point the device is connected to. The result
        // is empty when there is no Wi-Fi info.
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    private static WifiInfo wifiInfo(Context context) {
        // The service is taken from the application context, so the WifiManager holds no reference
        // to an Activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 is enough, since only basic fields such as the version are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The device's addresses. */
    public static final class Net {

        private Net() {
        }

        /** The first IPv4 address that is not loopback, empty when offline. */
        public static String getIpAddress(Context context) {
            try {
                // Walks every interface and its addresses in the order the system lists them and
                // returns the first IPv4 address that is not loopback. IPv6 addresses are skipped.
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                        if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // getNetworkInterfaces returns null when there are no interfaces. The exception that
            // follows from that is caught like any other, so the result is an empty string.
            return "";
        }
    }
}
