/*
 * Constructs a new DriverConfigHolder on every call, where call() forwards to create() and passes
 * through any exception the constructor throws.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class DriverConfigHolderFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.peltelin.driver.config.DriverConfigHolder create() throws Exception {
        return new com.peltelin.driver.config.DriverConfigHolder();
    }
}
