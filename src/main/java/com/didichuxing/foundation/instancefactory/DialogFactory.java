/*
 * Produces a new DialogServiceProvider on each call; call() simply returns create(), which exposes
 * the concrete type to callers that want it.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class DialogFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.sdk.business.view.dialog.DialogServiceProvider create() throws Exception {
        return new com.didi.sdk.business.view.dialog.DialogServiceProvider();
    }
}
