// Stand-in for the closed universal pay SDK: the results a third-party pay method reports.
package com.kf.universal.pay.sdk.model;

public final class ThirdPayResult {

    public static final int PAY_SUCCESS = 1;

    public static final int PAY_FAIL = 2;

    public static final int PAY_CANCEL = 3;

    private ThirdPayResult() {
    }
}
