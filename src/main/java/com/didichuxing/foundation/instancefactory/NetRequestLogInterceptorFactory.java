/*
 * Returns a newly constructed NetRequestLogInterceptor each time; call() delegates to create(), so
 * every Callable invocation yields its own separate interceptor instance.
 */
package com.didichuxing.foundation.instancefactory;

import com.didi.sdk.foundation.net.NetRequestLogInterceptor;

import java.util.concurrent.Callable;

final class NetRequestLogInterceptorFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public NetRequestLogInterceptor create() throws Exception {
        return new NetRequestLogInterceptor();
    }
}
