// Stand-in for the closed face (liveness) SDK's entry point. There is no camera check in this
// build: every face check answers SDK_UNAVAILABLE (a failure), never a pass.
package com.didichuxing.diface;

import android.util.Log;

import com.didichuxing.diface.core.DiFaceResult;
import com.didichuxing.sdk.alphaface.AlphaFace;
import com.didichuxing.sdk.alphaface.AlphaFaceConfig;

public final class DiFaceFacade {

    private static DiFaceConfig config;

    private DiFaceFacade() {
    }

    public static void initialize() {
    }

    /** Keeps the config and sets up the detection SDK (AlphaFace) with its context. */
    public static void setConfig(DiFaceConfig faceConfig) {
        config = faceConfig;
        if (faceConfig != null && faceConfig.context != null) {
            AlphaFace.init(new AlphaFaceConfig.Builder().setContext(faceConfig.context)
                    .setDebug(faceConfig.debug).build());
        }
    }

    public static void startFaceRecognition(DiFaceParam param, Callback callback) {
        Log.i("DiFaceFacade", "face check " + param.bizCode + " " + param.sessionId + ": unavailable");
        if (callback != null) {
            callback.onResult(new DiFaceResult(param.sessionId, DiFaceResult.ResultCode.SDK_UNAVAILABLE));
        }
    }

    /** Gets the result of a face check. */
    public interface Callback {
        void onResult(DiFaceResult result);
    }
}
