/*
 * Describes an order status as a type and a sub-type, with chaining setters and checks on the type
 * value.
 */
package com.didi.sdk.business.api.broadorder.fiveoiwejuas;

public interface OrderStatus {
    int getType();

    int getSubType();

    OrderStatus withType(int type);

    OrderStatus withSubType(int subType);

    boolean isTypeSpecial();

    boolean isTypeOne();

    boolean isTypeTwo();

    boolean isTypeFour();

}
