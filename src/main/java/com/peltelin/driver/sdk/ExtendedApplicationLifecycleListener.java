/*
 * Application listener that, on creation, passes an ExtendedInitRunnable to
 * Schedulers.executeOnMainThread, so location start and config init are handed to the main thread.
 */
package com.peltelin.driver.sdk;

import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didichuxing.foundation.spi.InstanceFactory;
import com.didi.sdk.tools.utils.Schedulers;

@InstanceFactory.Instance(target = ApplicationLifecycleListener.class, priority = -1)
public class ExtendedApplicationLifecycleListener extends AbstractApplicationLifecycleListener {

    @Override
    public void onCreate(ApplicationHost applicationHost) {
        // The runnable receives this listener, but its run() touches only the location and config
        // singletons.
        Schedulers.executeOnMainThread(new ExtendedInitRunnable(this));
    }
}
