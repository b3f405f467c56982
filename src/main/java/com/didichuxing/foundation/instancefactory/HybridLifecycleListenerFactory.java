/*
 * Creates a fresh HybridApplicationLifecycleListener on each call, where call() delegates to
 * create() so the listener is also available through the untyped Callable interface.
 */
package com.didichuxing.foundation.instancefactory;

import com.didi.sdk.foundation.hybrid.HybridApplicationLifecycleListener;

import java.util.concurrent.Callable;

final class HybridLifecycleListenerFactory
        implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public HybridApplicationLifecycleListener create() throws Exception {
        return new HybridApplicationLifecycleListener();
    }
}
