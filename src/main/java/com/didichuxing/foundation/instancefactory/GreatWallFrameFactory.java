/*
 * Builds a new FrameComponentProvider per invocation; call() delegates to create() and lets any
 * constructor exception propagate to whoever runs the Callable.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class GreatWallFrameFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.service.FrameComponentProvider create() throws Exception {
        return new com.didi.greatwall.frame.component.service.FrameComponentProvider();
    }
}
