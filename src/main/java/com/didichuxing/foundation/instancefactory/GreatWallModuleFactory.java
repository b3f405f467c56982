/*
 * Returns a freshly constructed ComponentModuleProvider from each call, with call() forwarding to
 * create(), which names the concrete type instead of Object.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class GreatWallModuleFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.service.ComponentModuleProvider create() throws Exception {
        return new com.didi.greatwall.frame.component.service.ComponentModuleProvider();
    }
}
