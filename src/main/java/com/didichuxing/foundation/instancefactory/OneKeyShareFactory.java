/*
 * Creates a new OneKeyShareProvider on each call, with call() returning create() and letting any
 * exception from the constructor propagate unchanged.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class OneKeyShareFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.onekeyshare.provider.OneKeyShareProvider create() throws Exception {
        return new com.didi.onekeyshare.provider.OneKeyShareProvider();
    }
}
