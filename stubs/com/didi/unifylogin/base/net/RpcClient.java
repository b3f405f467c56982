// Stand-in for the closed sign-in SDK's passport RPC client. There is no passport here: every call
// fails as a network failure would.
package com.didi.unifylogin.base.net;

import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

public class RpcClient {

    /** Asks the passport for the sign-in actions of the page. */
    public void getActions(RpcService.Callback callback) {
        callback.onFailure(new IOException("no passport"));
    }
}
