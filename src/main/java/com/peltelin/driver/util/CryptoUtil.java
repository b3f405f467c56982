/*
 * encrypt decodes the Base64 key resource, builds an RSA public key and a PKCS#1 cipher from it,
 * encrypts the UTF-8 bytes of the text and returns them as Base64 without line breaks. The key is
 * rebuilt on every call.
 */
package com.peltelin.driver.util;

import android.util.Base64;

import com.didi.sdk.foundation.tools.GlobalContext;
import com.peltelin.driver.R;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts what the driver types before it is sent: RSA with the server's public key
 * ({@code R.string.id_card_public_key}, X.509 in Base64), the result in Base64.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    public static String encrypt(String text) {
        try {
            byte[] key = Base64.decode(GlobalContext.getContext().getString(R.string.id_card_public_key), Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 padding limits the input to the key size in bytes minus 11, which is 245
            // bytes for a 2048-bit key; longer text fails with a GeneralSecurityException.
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Every crypto failure, including bad key data or input that is too long, becomes this
            // unchecked exception, so callers handle no checked exception.
            throw new IllegalStateException("cannot encrypt", e);
        }
    }
}
