/*
 * Single-method callback that receives one int value.
 */
package com.didi.hawiinav.a;

public interface IntCallback
{
    public void onValue(int value);
}
