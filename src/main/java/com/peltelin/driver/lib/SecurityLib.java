/*
 * Offers two static helpers. One decodes a token through a native method and turns any failure
 * into null. The other builds a device identifier by hashing the system device ID joined with a
 * hash of the build.prop modification time, and caches it after the first computation. Both return
 * null for a null context.
 */
package com.peltelin.driver.lib;

import android.content.Context;
import android.text.TextUtils;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.util.SystemUtil;
import com.didi.sdk.tools.utils.hash.HashUtil;

import java.io.File;

/**
 * 安全防护工具库
 */
public final class SecurityLib {

    public static String getDecodedToken(Context context, String encodedToken) {
        // A null or empty token returns null without entering native code.
        if (context == null || TextUtils.isEmpty(encodedToken)) {
            return null;
        }
        try {
            return decodeToken(context, encodedToken);
        } catch (Exception e) {
            ApiLogger.getInstance().error("decodeToken has exception!");
        }
        return null;
    }

    /**
     * Volatile, so a value assigned under the lock is visible to threads reading it outside the
     * lock.
     */
    private static volatile String cachedDeviceId;

    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        // The null check happens only outside the lock, so concurrent first calls may each compute
        // and assign the value.
        if (cachedDeviceId == null) {
            synchronized (SecurityLib.class) {
                cachedDeviceId = HashUtil.hash(buildDeviceFingerprint(context));
            }
        }
        return cachedDeviceId;
    }

    // Device identifier combined with a hash of the system build.prop modification time.
    private static String buildDeviceFingerprint(Context context) {
        String deviceId = SystemUtil.getDeviceId(context);
        // File.lastModified returns 0 for a missing or unreadable file, so the fingerprint is
        // still built in that case.
        String extra = HashUtil.hash(String.valueOf(new File("/system/build.prop").lastModified()));
        return deviceId + extra;
    }

    /**
     * Implemented in native code; getDecodedToken catches anything it throws.
     */
    private static native String decodeToken(Context context, String token);

    private SecurityLib() {
    }
}
