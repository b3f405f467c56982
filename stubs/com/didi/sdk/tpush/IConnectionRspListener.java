// Stand-in for the closed push SDK's IConnectionRspListener: told how a connection attempt went.
package com.didi.sdk.tpush;

public interface IConnectionRspListener {

    /** 0 when connected; anything else is a failed or lost connection. */
    void onConnectionRsp(int code);
}
