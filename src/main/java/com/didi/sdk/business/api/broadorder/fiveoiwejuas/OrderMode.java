/*
 * Holds two int constants: OFF as 0 and ON as 1.
 */
package com.didi.sdk.business.api.broadorder.fiveoiwejuas;

public interface OrderMode {

    int OFF = 0;
    int ON = 1;
}
