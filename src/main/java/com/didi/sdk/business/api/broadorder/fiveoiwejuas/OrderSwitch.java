/*
 * Holds two int constants, OFF as 0 and ON as 1, with the same values as OrderMode.
 */
package com.didi.sdk.business.api.broadorder.fiveoiwejuas;

public interface OrderSwitch {

    int OFF = 0;
    int ON = 1;

}
