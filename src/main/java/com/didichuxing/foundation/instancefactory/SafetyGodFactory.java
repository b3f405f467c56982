/*
 * Returns a freshly built SafetyGodServiceProvider on every call; call() simply forwards to
 * create(), so no instance is cached or shared between calls.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class SafetyGodFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.safety.god.provider.SafetyGodServiceProvider create() throws Exception {
        return new com.didi.safety.god.provider.SafetyGodServiceProvider();
    }
}
