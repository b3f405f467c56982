/*
 * Supplies a fresh DriverServingProvider per invocation; call() forwards to create(), which
 * exposes the concrete type to callers that use it directly.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class DriverProviderServiceFactory implements
    Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.peltelin.driver.provider.DriverServingProvider create() throws Exception {
        return new com.peltelin.driver.provider.DriverServingProvider();
    }
}
