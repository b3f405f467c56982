/*
 * Produces a new AppContextProvider per invocation; call() simply returns create(), so each
 * request through Callable gets its own separate instance.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class DriverProviderComponentFactory implements
    Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.peltelin.driver.provider.AppContextProvider create() throws Exception {
        return new com.peltelin.driver.provider.AppContextProvider();
    }
}
