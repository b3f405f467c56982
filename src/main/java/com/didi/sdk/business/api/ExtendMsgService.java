/*
 * Reads the extend value as JSON text, takes its "url" entry, parses it into a Uri and hands it to
 * UriService to open. The class is a stateless singleton, and a malformed value is logged rather
 * than thrown.
 */
package com.didi.sdk.business.api;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Handles a message's extended action: its extend value names an app link ("url"), which is
 * opened through {@link UriService}.
 */
public final class ExtendMsgService {

    private static final String TAG = "ExtendMsgService";
    private static final ExtendMsgService INSTANCE = new ExtendMsgService();

    private ExtendMsgService() {
    }

    public static ExtendMsgService getInstance() {
        return INSTANCE;
    }

    public void handle(String extendValue) {
        if (TextUtils.isEmpty(extendValue)) {
            return;
        }
        try {
            // optString gives an empty string when "url" is absent, so {"id":1} opens nothing. A
            // non-string value such as 5 comes back as its text "5".
            String url = new JSONObject(extendValue).optString("url");
            if (!TextUtils.isEmpty(url)) {
                UriService.getInstance().openUri(Uri.parse(url));
            }
        } catch (Exception e) {
            // The catch covers both a JSON parse failure and anything thrown while opening the
            // link, so handle never throws to its caller.
            ApiLogger.getInstance().error(TAG, "bad extend value " + extendValue, e);
        }
    }
}
