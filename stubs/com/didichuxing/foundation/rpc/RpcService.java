// Stand-in for the closed foundation RPC SDK's RpcService: a service called over HTTP, with its callback.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcService {

    /** The result of one call: the parsed answer, or the failure. */
    interface Callback<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }
}
