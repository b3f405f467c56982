/*
 * Creates a new ToastInitCallbacks object each time it runs, with call() delegating to create()
 * and passing through any exception the constructor throws.
 */
package com.didichuxing.foundation.instancefactory;

import com.didi.sdk.business.view.toast.ToastInitCallbacks;

import java.util.concurrent.Callable;

final class ToastInitCallbacksFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public ToastInitCallbacks create() throws Exception {
        return new ToastInitCallbacks();
    }
}
