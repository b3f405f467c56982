/*
 * Hooks the chat engine to the app's lifecycle. The instance factory registers it as an
 * application lifecycle listener, and its onCreate runs when the app host is created.
 */
package com.didi.sdk.foundation.im;

import android.app.Application;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ApplicationHost;
import com.didi.sdk.business.api.ApplicationLifecycleListener;
import com.didi.sdk.business.api.IMServiceProvider;
import com.didichuxing.foundation.instancefactory.InstanceFactory;
import com.peltelin.driver.sdk.AbstractApplicationLifecycleListener;

/**
 * The app's chat service (the registry creates it through ImFactory): at the app's start it hooks
 * the chat engine to the app's sign-in and order broadcasts, and starts the engine for a driver
 * who is signed in already.
 */
@InstanceFactory.Register(service = ApplicationLifecycleListener.class)
public class ImServiceProvider extends AbstractApplicationLifecycleListener implements IMServiceProvider {

    @Override
    public void onCreate(ApplicationHost host) {
        Application app = host.getApplication();
        // Registered first, so a sign-in that happens later is heard as a broadcast.
        ImHelper.register(app);
        // A driver already signed in at start sends no sign-in broadcast, so the engine is started
        // here directly.
        if (AccountService.getInstance().isLoggedIn()) {
            ImHelper.onLoginSuccess();
        }
    }
}
