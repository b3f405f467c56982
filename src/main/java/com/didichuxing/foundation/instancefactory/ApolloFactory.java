/*
 * Creates a new ApolloServiceProvider on every call, with call() forwarding to create() so direct
 * callers keep the concrete type.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class ApolloFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.sdk.apollo.provider.ApolloServiceProvider create() throws Exception {
        return new com.didi.sdk.apollo.provider.ApolloServiceProvider();
    }
}
