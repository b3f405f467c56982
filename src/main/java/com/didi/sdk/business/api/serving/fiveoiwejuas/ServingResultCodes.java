/*
 * Result codes as plain ints: success 1, retry 2, timeout 4, cancelled -2.
 */
package com.didi.sdk.business.api.serving.fiveoiwejuas;

public interface ServingResultCodes {

    int RESULT_SUCCESS = 1;
    int RESULT_FAILED = 1025;

    int RESULT_CANCELLED = -2;
    int RESULT_TIMEOUT = 4;
    int RESULT_RETRY = 2;

    int RESULT_UNKNOWN = 2011;
}
