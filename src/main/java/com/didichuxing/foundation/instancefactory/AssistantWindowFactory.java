/*
 * Builds a fresh FloatWindowFacade each time it runs; call() delegates to create(), so Callable
 * users receive it as a plain Object.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class AssistantWindowFactory implements
    Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.peltelin.driver.assistantwindow.FloatWindowFacade create() throws Exception {
        return new com.peltelin.driver.assistantwindow.FloatWindowFacade();
    }
}
