/*
 * Derives a hex string from an MD5 of the system build-properties file's modification time and
 * caches it in a static field. IMEI lookups are passed straight through to SystemUtil.
 */
package com.didi.unifylogin.base.device;

import com.didi.sdk.util.SystemUtil;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceIdUtil {

    // Cached upper-case hex MD5 of the last-modified time of /system/build.prop; empty on failure.
    private static final String getDeviceId() {
        if (cachedDeviceId != null) return cachedDeviceId;
        try {
            File file = new File("/system/build.prop");
            // File.lastModified returns 0 for a missing file, so the hash is then taken of the
            // string "0" rather than failing.
            char[] sb = md5Hex(Long.valueOf(file.lastModified()).toString());
            cachedDeviceId = sb == null ? "" : new String(sb);
        } catch (final Exception e) {
            cachedDeviceId = "";
        }
        return cachedDeviceId;
    }

    private static final char[] md5Hex(String string) {
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(string.getBytes());
            byte digest[] = messagedigest.digest();
            int i = digest.length;
            // Each digest byte gives two characters, so MD5's 16 bytes become 32; j walks the
            // digest and k the output.
            char hex[] = new char[i << 1];
            int j = 0;
            for (int k = 0; j < i; j++) {
                byte b = digest[j];
                // The mask is needed because the byte is sign-extended first: 0xA3 becomes
                // 0xFFFFFFA3, which shifts to 0x0FFFFFFA and masks to 0xA.
                hex[k++] = toHexChar(b >>> 4 & 0xf);
                hex[k++] = toHexChar(b & 0xf);
            }
            return hex;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static final char toHexChar(int i) {
        // Values 0 to 9 count up from '0' and 10 to 15 from 'A', e.g. 11 gives 65+11-10 = 66, 'B'.
        if (i < 10) return (char) (48 + i);
        else return (char) ((65 + i) - 10);
    }

    private static volatile String cachedDeviceId;

    public static String getImei() {
        return SystemUtil.getIMEI();
    }
}
