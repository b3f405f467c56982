/*
 * Settings for AlphaFace.init that can only be built through Builder, which fills in one private
 * instance and returns it from build.
 */
package com.didichuxing.sdk.alphaface;

import android.content.Context;

public class AlphaFaceConfig {

    private Context context;
    private boolean debug;

    private AlphaFaceConfig() {
    }

    public boolean isDebug() {
        return debug;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {

        private AlphaFaceConfig config;

        public Builder() {
            config = new AlphaFaceConfig();
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setContext(Context context) {
            // Stores the application context instead of the one passed in; a null argument throws
            // NullPointerException here.
            config.context = context.getApplicationContext();
            return this;
        }

        /**
         * Returns the same instance on every call, so setter calls made later on this builder also
         * change configs already built.
         */
        public AlphaFaceConfig build() {
            return config;
        }
    }
}
