/*
 * Yields a new DriverConfigService per invocation; call() returns create(), so Callable users and
 * typed callers both get a fresh object.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class DriverConfigServiceFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.peltelin.driver.config.DriverConfigService create() throws Exception {
        return new com.peltelin.driver.config.DriverConfigService();
    }
}
