/*
 * Builds a new DriverInfoServiceProviderImpl each time, with call() delegating to create() so the
 * instance is handed out as Object through Callable.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class DriverInfoServiceProviderFactory implements
    Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.peltelin.driver.provider.DriverInfoServiceProviderImpl create() throws Exception {
        return new com.peltelin.driver.provider.DriverInfoServiceProviderImpl();
    }
}
