/*
 * Constructs a new HttpRpcServiceProvider whenever called, with call() delegating to create() so
 * Callable users receive the instance typed as Object.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class RpcHttpFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didichuxing.foundation.net.rpc.http.HttpRpcServiceProvider create() throws Exception {
        return new com.didichuxing.foundation.net.rpc.http.HttpRpcServiceProvider();
    }
}
