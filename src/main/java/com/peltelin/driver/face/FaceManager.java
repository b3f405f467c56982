/*
 * Turns a web page's face check request into a call to the shared face service. It then wraps the
 * service's integer result, with the request's bizCode and sessionId, into one JSON object for the
 * caller's callback.
 */
package com.peltelin.driver.face;

import android.os.Bundle;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.FaceService;
import com.didi.sdk.business.api.FaceServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts the face check asked for by a web page and answers it in the page's JSON form.
 */
public final class FaceManager {

    private static final String TAG = "FaceManager";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final FaceManager INSTANCE = new FaceManager();

    public static FaceManager getInstance() {
        return INSTANCE;
    }

    private FaceManager() {
    }

    /**
     * Runs the face check of bizCode in sessionId. The extras carry the page's userInfo and
     * colorStyle. The callback gets {faceResultCode, bizCode, sessionId}.
     */
    public void recognize(final int bizCode, final String sessionId, Bundle extras,
                          final FaceCallbacks.Callback callback) {
        // The log line reads colorStyle only when extras is present; getInt gives 0 when the key
        // is absent.
        ApiLogger.getInstance().info(TAG, "recognize bizCode=" + bizCode + " session=" + sessionId
                + (extras == null ? "" : " colorStyle=" + extras.getInt("colorStyle")));
        FaceServiceProvider.FaceParams params = new FaceServiceProvider.FaceParams.Builder()
                .bizCode(bizCode)
                .sessionId(sessionId)
                .build();
        FaceService.getInstance().startFaceVerify(params, new FaceServiceProvider.Callback() {
            @Override
            public void onResult(int code) {
                // A null callback means nobody wants the result, so the code is dropped here.
                if (callback == null) {
                    return;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("faceResultCode", code);
                    result.put("bizCode", bizCode);
                    // Under org.json a null value removes the key, so with a null sessionId the
                    // result holds only faceResultCode and bizCode.
                    result.put("sessionId", sessionId);
                } catch (JSONException ignored) {
                }
                callback.handleCallback(result);
            }
        });
    }
}
