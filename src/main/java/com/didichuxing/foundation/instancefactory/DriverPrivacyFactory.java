/*
 * Returns a newly constructed PrivacyPageRouter on every call, with call() delegating to create()
 * and letting constructor failures propagate to the caller.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class DriverPrivacyFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.peltelin.driver.privacy.PrivacyPageRouter create() throws Exception {
        return new com.peltelin.driver.privacy.PrivacyPageRouter();
    }
}
