// Placeholder until the face part is built: only what the callers in the build use.
package com.didi.sdk.business.api;

import android.util.Log;

/** Starts the face check. */
public final class FaceService implements FaceServiceProvider {

    /** Result code when no face check can run: the face SDK is not in this build. */
    public static final int RESULT_UNAVAILABLE = -1;

    private static final FaceService INSTANCE = new FaceService();

    public static FaceService getInstance() {
        return INSTANCE;
    }

    @Override
    public void startFaceVerify(FaceParams params, Callback callback) {
        Log.i("FaceService", "startFaceVerify " + params.bizCode + " " + params.sessionId);
        // Without the face SDK the check can't run: it fails, and never passes.
        if (callback != null) {
            callback.onResult(RESULT_UNAVAILABLE);
        }
    }
}
