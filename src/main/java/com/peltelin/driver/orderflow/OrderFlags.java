/*
 * Bit masks; bitFlagCombined has bit 0x0001 set together with 0x0400.
 */
package com.peltelin.driver.orderflow;

public interface OrderFlags {

    int bitFlagOne = 0x0001;
    int bitFlagTwo = 0x0002;
    int bitFlagFour = 0x0004;
    int bitFlagCombined = 0x0401;
}
