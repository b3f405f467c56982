/*
 * Creates a new DriverApplicationDelegate whenever it is invoked; call() wraps create() so the
 * delegate can be obtained through the untyped Callable interface.
 */
package com.didichuxing.foundation.instancefactory;

import com.peltelin.driver.gsui.base.DriverApplicationDelegate;

import java.util.concurrent.Callable;

final class DriverApplicationDelegateFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public DriverApplicationDelegate create() throws Exception {
        return new DriverApplicationDelegate();
    }
}
