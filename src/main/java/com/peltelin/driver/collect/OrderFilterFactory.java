/*
 * Converts a network order response into the OrderStatus used by filters and collection, returning
 * null for null input instead of calling OrderStatusInfo.convert.
 */
package com.peltelin.driver.collect;

import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

public final class OrderFilterFactory {
    /**
     * 将接口数据转换为FilterObject
     * 
     * @param info 接口响应值
     * @return FilterObject
     */
    public static com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderStatus fromOrderInfo(NOrderInfo info) {
        return info != null ? com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderStatusInfo.convert(info) : null;
    }

    private OrderFilterFactory() {
    }
}
