/*
 * Produces a new ProgressComponentProvider every time it is called; call() returns create(), so no
 * instance is shared between separate invocations.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class GreatWallProgressFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.progress.ProgressComponentProvider create() throws Exception {
        return new com.didi.greatwall.frame.component.progress.ProgressComponentProvider();
    }
}
