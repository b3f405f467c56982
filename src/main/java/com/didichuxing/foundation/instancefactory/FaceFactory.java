/*
 * Returns a freshly constructed FaceServiceProvider on each call; call() simply forwards to
 * create() and propagates any exception the constructor throws.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class FaceFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.sdk.foundation.face.FaceServiceProvider create() throws Exception {
        return new com.didi.sdk.foundation.face.FaceServiceProvider();
    }
}
