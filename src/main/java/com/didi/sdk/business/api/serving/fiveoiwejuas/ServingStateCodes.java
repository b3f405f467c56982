/*
 * Numeric order states. The values skip numbers, so compare against each constant rather than
 * testing ranges.
 */
package com.didi.sdk.business.api.serving.fiveoiwejuas;

public interface ServingStateCodes {
    int STATE_CREATED = 1;

    int STATE_MATCHED = 2;

    int STATE_CANCELLED = 4;

    int STATE_WAITING = 5;

    int STATE_ONGOING = 7;
    int STATE_FINISHED = 8;

    int STATE_PAID = 11;


    int STATE_ARRIVED = 12;

    int STATE_ERROR = 2011;
}
