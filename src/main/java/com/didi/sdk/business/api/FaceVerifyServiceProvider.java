/*
 * Holds the plain data of one face verification round. FaceSetupParams goes in, and
 * UserFaceVerifyResult comes back through UserFaceVerifyCallback. The fields are public and
 * mutable, so callers set the optional ones after construction.
 */
package com.didi.sdk.business.api;

import android.text.TextUtils;

/**
 * Types of the driver's face verification: what to check, and its result.
 */
public interface FaceVerifyServiceProvider {

    /** One face check: its business code, session and the texts shown before it. */
    class FaceSetupParams {
        public int bizCode;
        /** The token to check with; empty means the driver's own. */
        public String accessToken;
        public String sessionId;
        public String data;
        public String guideNotesTitle;
        public String guideNotesContent;

        public FaceSetupParams(int bizCode, String sessionId) {
            this.bizCode = bizCode;
            this.sessionId = sessionId;
        }

        /** A check needs a business code and a session. */
        public boolean isIllegal() {
            // For example, bizCode 0 or -2, or a null or empty sessionId, makes the params
            // illegal, while bizCode 3 with sessionId "s1" passes.
            return bizCode <= 0 || TextUtils.isEmpty(sessionId);
        }
    }

    /** The result of a face check. */
    class UserFaceVerifyResult {
        public String sessionId;
        public String data;
        /**
         * The code starts at -1 rather than 0, so a result that nobody filled in does not carry a
         * 0 code.
         */
        public int resultCode = -1;
        public int subCode;
        public String resultMessage;
    }

    /** Gets the result of a face check. */
    interface UserFaceVerifyCallback {
        void handleCallback(UserFaceVerifyResult result);
    }
}
