/*
 * Creates a new ExtensionComponentProvider on each call, with call() forwarding to create(), which
 * keeps the concrete return type for callers that invoke it directly.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class GreatWallExtensionFactory
        implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.extension.ExtensionComponentProvider create() throws Exception {

        return new com.didi.greatwall.frame.component.extension.ExtensionComponentProvider();
    }
}
