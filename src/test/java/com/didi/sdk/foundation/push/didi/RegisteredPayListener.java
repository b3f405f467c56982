/*
 * A test pay listener that stores the last data object it is given.
 */
package com.didi.sdk.foundation.push.didi;

import com.didi.sdk.foundation.push.didi.listener.HhPayDiPushListener;

import org.json.JSONObject;

/** A payment push listener that the registry lists (test resources, META-INF/services). */
public class RegisteredPayListener extends HhPayDiPushListener {

    /**
     * volatile so a test polling from another thread sees the write.
     */
    static volatile JSONObject received;

    @Override
    public void onReceive(JSONObject data) {
        received = data;
    }
}
