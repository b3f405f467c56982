/*
 * Holds two int type constants: TYPE_THREE as 3 and TYPE_FOUR as 4.
 */
package com.didi.sdk.business.api.broadorder.fiveoiwejuas;

public interface OrderType {
    int TYPE_THREE = 3;

    int TYPE_FOUR = 4;

}
