/*
 * Produces a fresh RequestParamsResolveInterceptor per invocation; call() forwards to create(),
 * which keeps the interceptor's concrete type available for callers that invoke it directly.
 */
package com.didichuxing.foundation.instancefactory;

import com.didi.sdk.foundation.net.biz.RequestParamsResolveInterceptor;

import java.util.concurrent.Callable;

final class RequestParamsResolveInterceptorFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public RequestParamsResolveInterceptor create() throws Exception {
        return new RequestParamsResolveInterceptor();
    }
}
