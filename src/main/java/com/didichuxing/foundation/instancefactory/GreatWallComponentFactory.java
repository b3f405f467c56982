/*
 * Constructs a fresh ComponentServiceProvider whenever invoked; call() returns create(), so every
 * call yields a separate instance rather than a cached one.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class GreatWallComponentFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.service.ComponentServiceProvider create() throws Exception {
        return new com.didi.greatwall.frame.component.service.ComponentServiceProvider();
    }
}
