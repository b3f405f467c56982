/*
 * Creates a fresh DriverLoginApplicationLifecycleListener on each call; call() forwards to
 * create(), which keeps the listener's concrete type for direct callers of the factory.
 */
package com.didichuxing.foundation.instancefactory;

import com.peltelin.driver.sdk.DriverLoginApplicationLifecycleListener;

import java.util.concurrent.Callable;

final class DriverLoginLifecycleListenerFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public DriverLoginApplicationLifecycleListener create() throws Exception {
        return new DriverLoginApplicationLifecycleListener();
    }
}
