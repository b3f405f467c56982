// Stand-in for the closed face SDK's detection core (native liveness models). There are no models
// here: the core keeps its config and listener and never detects, so no face check can pass.
package com.didichuxing.sdk.alphaface.core;

import com.didichuxing.sdk.alphaface.AlphaFace;
import com.didichuxing.sdk.alphaface.AlphaFaceConfig;

public final class AlphaFaceCore {

    private static final AlphaFaceCore INSTANCE = new AlphaFaceCore();

    private AlphaFaceConfig config;
    private AlphaFace.ErrorListener listener;

    public static AlphaFaceCore getInstance() {
        return INSTANCE;
    }

    private AlphaFaceCore() {
    }

    public void init(AlphaFaceConfig config) {
        this.config = config;
    }

    public void setListener(AlphaFace.ErrorListener listener) {
        this.listener = listener;
    }

    public void release() {
        config = null;
    }
}
