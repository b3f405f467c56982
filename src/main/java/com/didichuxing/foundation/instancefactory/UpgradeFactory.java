/*
 * Supplies a fresh UpgradeServiceProvider per invocation; call() returns create(), which exposes
 * the concrete type to callers that use it directly.
 */
package com.didichuxing.foundation.instancefactory;

import java.util.concurrent.Callable;

final class UpgradeFactory implements Callable {

    @Override
    public Object call() throws Exception {
        return create();
    }

    public com.didi.sdk.business.upgrade.UpgradeServiceProvider create() throws Exception {
        return new com.didi.sdk.business.upgrade.UpgradeServiceProvider();
    }
}
