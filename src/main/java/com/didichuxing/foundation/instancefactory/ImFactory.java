/*
 * Constructs a new ImServiceProvider per invocation; call() simply returns create() and passes
 * constructor failures straight through to the caller.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class ImFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.sdk.foundation.im.ImServiceProvider create() throws Exception {
        return new com.didi.sdk.foundation.im.ImServiceProvider();
    }
}
