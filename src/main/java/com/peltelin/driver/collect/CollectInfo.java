/*
 * Serializable snapshot of order, status, GPS source and billing data that travels in a Bundle to
 * the upload side and feeds CollectMessageBuilder.
 */
package com.peltelin.driver.collect;

import com.didi.sdk.foundation.protobuf.DriverOrderMoneyGetReqV2;

import java.io.Serializable;

public class CollectInfo implements Serializable {

    public com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderStatus mOrder; //当前订单
    public int bizStatus; //业务状态
    public int gpsSource; //GPS来源
    public int sStatus; //服务端状态
    public int orderStatus;
    public String carLevel; //车型
    public DriverOrderMoneyGetReqV2 plutus_data;
    public String trackId;
    public Boolean isBilling;

    @Override
    public String toString() {
        // Prints only the order, the two statuses, the GPS source and plutus_data, the last under
        // the label billLocationInfo.
        return "CollectInfo{" +
                "mOrder=" + mOrder +
                ", bizStatus=" + bizStatus +
                ", gpsSource=" + gpsSource +
                ", sStatus=" + sStatus +
                ",billLocationInfo=" + plutus_data +
                '}';
    }
}
