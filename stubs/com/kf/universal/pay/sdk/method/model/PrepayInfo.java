// Stand-in for the closed universal pay SDK: the prepay answer a pay method pays with; the
// monthly pay method reads its monthly pay parameters as JSON.
package com.kf.universal.pay.sdk.method.model;

import com.kf.universal.base.utils.JsonUtil;

public class PrepayInfo {

    public MonthPayParams monthPayParams;

    /** The monthly pay parameters of the prepay answer. */
    public static class MonthPayParams {

        public String orderId;

        public String bizInfo;

        public long actualAmount;

        public String contractInfo;

        public String toJsonString() {
            return JsonUtil.jsonFromObject(this);
        }
    }
}
