/*
 * Declares the face check contract. Callers fill a FaceParams through its Builder, pass it to
 * startFaceVerify, and receive an int result code through Callback.
 */
package com.didi.sdk.business.api;

/** The face check service. */
public interface FaceServiceProvider {

    void startFaceVerify(FaceParams params, Callback callback);

    interface Callback {
        void onResult(int code);
    }

    final class FaceParams {
        public final int bizCode;
        public final String sessionId;

        /**
         * The constructor is package-private, so code outside this package can make params only
         * through Builder.
         */
        FaceParams(int bizCode, String sessionId) {
            this.bizCode = bizCode;
            this.sessionId = sessionId;
        }

        public static final class Builder {
            private int bizCode;
            private String sessionId;

            public Builder bizCode(int bizCode) {
                this.bizCode = bizCode;
                return this;
            }

            public Builder sessionId(String sessionId) {
                this.sessionId = sessionId;
                return this;
            }

            /**
             * Fields never set keep their defaults, bizCode 0 and sessionId null, and build does
             * not check them.
             */
            public FaceParams build() {
                return new FaceParams(bizCode, sessionId);
            }
        }
    }
}
