/*
 * Produces a new ActComponentProvider each time it runs, with call() delegating to create() so
 * Callable users receive it typed as Object.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class GreatWallActFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.greatwall.frame.component.act.ActComponentProvider create() throws Exception {
        return new com.didi.greatwall.frame.component.act.ActComponentProvider();
    }
}
