/*
 * Declares the callback through which a finished face check hands its JSON result back to the
 * caller.
 */
package com.peltelin.driver.face;

import org.json.JSONObject;

/**
 * Callbacks of the face check.
 */
public final class FaceCallbacks {

    private FaceCallbacks() {
    }

    /**
     * Gets the result of one face check as JSON: faceResultCode, bizCode and sessionId.
     */
    public interface Callback {
        void handleCallback(JSONObject jsonObject);
    }
}
