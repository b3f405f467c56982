/*
 * Creates a new DriverHelperProvider on each call; call() delegates to create(), so no instance is
 * cached or shared between separate invocations.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class DriverProviderHelperFactory implements
    Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.peltelin.driver.provider.DriverHelperProvider create() throws Exception {
        return new com.peltelin.driver.provider.DriverHelperProvider();
    }
}
