// Stand-in for the closed security collector SDK (encoded account ids and the device fingerprint).
// It gives the signed-in account's uid and token as they are, and a fingerprint hashed from the
// device's build properties and Android id.
package com.didichuxing.security.safecollector;

import android.content.Context;
import android.os.Build;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.util.SystemUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SecurityCollector {

    private SecurityCollector() {
    }

    /** The uid of the signed-in account, "" when signed out. */
    public static String getUid(Context context) {
        String uid = AccountService.getInstance().getUid();
        return uid == null ? "" : uid;
    }

    /** The token of the signed-in account, "" when signed out. */
    public static String getToken(Context context) {
        String token = AccountService.getInstance().getToken();
        return token == null ? "" : token;
    }

    /** SHA-256 (hex) of the device's maker, model, hardware, OS version and Android id. */
    public static String getFingerprint() {
        Context context = ContextProviderService.getInstance().getAppContext();
        String source = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.HARDWARE + "|"
                + Build.VERSION.RELEASE + "|" + (context == null ? "" : SystemUtil.getAndroidID(context));
        return sha256(source);
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
