/*
 * Creates a new ExtendedApplicationLifecycleListener on every call, with call() delegating to
 * create() so the listener can be obtained through the untyped Callable interface.
 */
package com.didichuxing.foundation.instancefactory;

import com.peltelin.driver.sdk.ExtendedApplicationLifecycleListener;

import java.util.concurrent.Callable;

final class ExtendedLifecycleListenerFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public ExtendedApplicationLifecycleListener create() throws Exception {
        return new ExtendedApplicationLifecycleListener();
    }
}
