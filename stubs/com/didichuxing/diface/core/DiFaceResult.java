// Stand-in for the closed face (liveness) SDK: the result of one face check.
package com.didichuxing.diface.core;

public class DiFaceResult {

    public String sessionId;
    public String data;
    public ResultCode resultCode;

    public DiFaceResult(String sessionId, ResultCode resultCode) {
        this.sessionId = sessionId;
        this.resultCode = resultCode;
    }

    /** Result codes the app tells apart; the stand-in answers only SDK_UNAVAILABLE. */
    public enum ResultCode {
        SDK_UNAVAILABLE(-1, 0, "face check unavailable"),
        USER_TOKEN_INVALIDATE(101, 1, "user token invalid");

        public final int resultCode;
        public final int subCode;
        public final String resultMessage;

        ResultCode(int resultCode, int subCode, String resultMessage) {
            this.resultCode = resultCode;
            this.subCode = subCode;
            this.resultMessage = resultMessage;
        }
    }
}
