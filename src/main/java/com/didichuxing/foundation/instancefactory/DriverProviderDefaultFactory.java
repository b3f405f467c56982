/*
 * Constructs a fresh CommonInfoProvider whenever called, with call() forwarding to create(), whose
 * return type names the concrete class instead of Object.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class DriverProviderDefaultFactory implements
    Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.peltelin.driver.provider.CommonInfoProvider create() throws Exception {
        return new com.peltelin.driver.provider.CommonInfoProvider();
    }
}
