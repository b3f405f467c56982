/*
 * Opens the system content picker for images and hands the picked image back to a web page as a
 * JPEG data URL string. pickImage stores the callback and starts the picker. The host activity
 * must pass its results to onActivityResult, which takes out the callback, reads the picked URI,
 * re-encodes the image and calls back. Only one pick waits at a time, and the callback is called
 * at most once and only with a usable image.
 */
package com.peltelin.driver.sdk.webview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.didi.sdk.business.api.ApiLogger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Lets a web page pick an image from the gallery; the page gets it as a JPEG data URL.
 */
public class ImageHelper {

    /**
     * Request code of the picker; onActivityResult ignores every other code, so the host can pass
     * all its results through.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 124;

    /** Data URLs start so, the Base64 JPEG follows. */
    public static final String DATA_URL_PREFIX = "data:image/jpeg;base64,";

    private static final int JPEG_QUALITY = 80;

    private final Activity activity;

    /**
     * Callback of the pick in progress. A second pickImage before the answer replaces it, and the
     * first callback is then never called.
     */
    private Callback pending;

    public ImageHelper(Activity activity) {
        this.activity = activity;
    }

    /** Opens the gallery; the callback gets the chosen image, or nothing when the driver backs out. */
    public void pickImage(JSONObject params, Callback callback) {
        if (activity == null) {
            return;
        }
        pending = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /** Reads the picked image of the gallery's answer. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_PICK_IMAGE || pending == null) {
            return;
        }
        Callback callback = pending;
        // Cleared before the result is checked, so a cancelled or failed pick leaves no callback
        // for a later result to reach.
        pending = null;
        // Backing out gives RESULT_CANCELED and no data, and the callback is then not called at
        // all.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String image = toDataUrl(data.getData());
        if (image != null) {
            callback.onResult(image);
        }
    }

    /** The gallery needs no runtime permission, so nothing waits for one. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    private String toDataUrl(Uri uri) {
        // try-with-resources closes the stream whatever happens below.
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for content that is not a readable image.
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Every image is re-encoded as JPEG at quality 80 whatever its source format, so the
            // prefix always matches. JPEG has no transparency, so any alpha is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
            // NO_WRAP keeps the Base64 on one line, since a data URL must be unbroken.
            return DATA_URL_PREFIX + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            ApiLogger.getInstance().error("pick image failed: " + e);
            return null;
        }
    }

    /**
     * Gets the picked image.
     */
    public interface Callback {
        void onResult(String result);
    }
}
