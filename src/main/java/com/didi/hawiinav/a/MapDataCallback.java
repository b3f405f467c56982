/*
 * Single-method callback that receives one fiveoiwejuas_2 data object.
 */
package com.didi.hawiinav.a;

public interface MapDataCallback {
    public void onData(com.didi.map.fiveoiwejuas.fiveoiwejuas_2 data);
}
