/*
 * Builds a new AppConfigProvider each time it is called, with call() returning create() and
 * passing any constructor exception straight through.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class DriverProviderInfoFactory implements
    Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.peltelin.driver.provider.AppConfigProvider create() throws Exception {
        return new com.peltelin.driver.provider.AppConfigProvider();
    }
}
