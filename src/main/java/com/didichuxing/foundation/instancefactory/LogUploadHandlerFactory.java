/*
 * Builds a fresh LogUploadHandler on every call, with call() forwarding to create(), which exposes
 * the concrete handler type to direct callers.
 */
package com.didichuxing.foundation.instancefactory;

import com.didi.sdk.push.LogUploadHandler;

import java.util.concurrent.Callable;

final class LogUploadHandlerFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public LogUploadHandler create() throws Exception {
        return new LogUploadHandler();
    }
}
