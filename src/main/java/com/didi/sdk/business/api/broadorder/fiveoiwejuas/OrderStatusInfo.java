/*
 * Mutable OrderStatus built from a ServingOrderInfo or an NOrderInfo through static factories,
 * since both constructors are private. withType and withSubType change this object and return it
 * rather than a copy, so every holder of a shared status sees the change.
 */
package com.didi.sdk.business.api.broadorder.fiveoiwejuas;

import com.didi.sdk.business.api.serving.model.ServingOrderInfo;

public class OrderStatusInfo implements OrderStatus {

    public int type;
    public int subType = 0;

    private OrderStatusInfo(){}

    private OrderStatusInfo(int type, int subType) {
        this.type = type;
        this.subType = subType;
    }

    /**
     * A null info throws NullPointerException. Type and sub-type are copied at call time, so later
     * changes to info do not show here.
     */
    public static OrderStatus of(ServingOrderInfo info) {
        return new OrderStatusInfo(info.getType(), info.getSubType());
    }

    /**
     * The status of an order from the order API: its status code as type, sub-type 0.
     */
    public static OrderStatusInfo convert(com.peltelin.driver.orderflow.common.net.model.NOrderInfo info) {
        return new OrderStatusInfo(info.getOrderStatus(), 0);
    }

    @Override
    public int getType() {
        return type;
    }

    public OrderStatusInfo setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public int getSubType() {
        return subType;
    }

    public OrderStatusInfo setSubType(int subType) {
        this.subType = subType;
        return this;
    }

    @Override
    public OrderStatus withType(int type) {
        return this.setType(type);
    }

    @Override
    public OrderStatus withSubType(int subType) {
        return this.setSubType(subType);
    }

    @Override
    public boolean isTypeSpecial() {
        // Matches exactly 2011. Example: a status of type 2011 gives true here and false from
        // isTypeOne, isTypeTwo and isTypeFour.
        return type == 2011;
    }

    @Override
    public boolean isTypeOne() {
        return type == 1;
    }

    @Override
    public boolean isTypeTwo() {
        return type == 2;
    }

    @Override
    public boolean isTypeFour() {
        return type == 4;
    }

}
