package com.didi.sdk.foundation.hybrid;

import com.didi.onehybrid.b.k;
import com.didi.sdk.business.api.ApplicationHost;
import com.kf.universal.base.hybrid.PayHybridModule;
import com.peltelin.driver.sdk.AbstractApplicationLifecycleListener;

/**
 * Sets up the app's hybrid container when the application starts: exports the bridge modules
 * that the app's web pages reach by module name (the pay page's PayHybridModule). The registry
 * creates it through HybridLifecycleListenerFactory.
 */
public class HybridApplicationLifecycleListener extends AbstractApplicationLifecycleListener {

    @Override
    public void onCreate(ApplicationHost appHost) {
        k.export(PayHybridModule.HYBRID_MODULE_NAME, PayHybridModule.class);
    }
}
