// Placeholder until the face part is built: only what the callers in the build use.
package com.didi.sdk.business.api;

import android.util.Log;

/** Starts the face check. */
public final class FaceService implements FaceServiceProvider {
    private static final FaceService INSTANCE = new FaceService();

    public static FaceService getInstance() {
        return INSTANCE;
    }

    @Override
    public void startFaceVerify(FaceParams params, Callback callback) {
        Log.i("FaceService", "startFaceVerify " + params.bizCode + " " + params.sessionId);
    }
}
