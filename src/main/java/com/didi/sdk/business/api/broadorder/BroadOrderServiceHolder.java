/*
 * Holds one process-wide object that forwards each BroadOrderServiceProvider call to an
 * implementation looked up through InstanceFactory, so callers need no null checks of their own.
 * When no implementation is registered, boolean queries answer false, object queries answer null
 * and setState does nothing. The lookup runs while the single instance is being built, which
 * happens on the first getInstance call.
 */
package com.didi.sdk.business.api.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.OrderCommon;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderConfig;
import com.didichuxing.foundation.service.InstanceFactory;

import java.math.BigInteger;

public final class BroadOrderServiceHolder implements BroadOrderServiceProvider {

    // Registered implementation; null when none is available.
    private final BroadOrderServiceProvider delegate = InstanceFactory.create(BroadOrderServiceProvider.class).getInstance();

    private BroadOrderServiceHolder() {}

    public static final BroadOrderServiceHolder getInstance() {
        return Holder.instance;
    }

    @Override
    public final boolean isEnabled() {
        return delegate != null && delegate.isEnabled();
    }

    @Override
    public final OrderConfig getOrderConfig() {
        return delegate != null ? delegate.getOrderConfig() : null;
    }

    @Override
    public final LiveData<OrderConfig> getConfigLiveData() {
        return delegate != null ? delegate.getConfigLiveData() : null;
    }

    @Override
    public final boolean handleActivity(Activity activity) {
        return delegate != null && delegate.handleActivity(activity);
    }

    @Override
    public final boolean handleResult(Fragment fragment, Intent data) {
        return delegate != null && delegate.handleResult(fragment, data);
    }

    @Override
    public final BigInteger computeKey(OrderConfig config, int size) {
        return delegate != null ? delegate.computeKey(config, size) : null;
    }

    @Override
    public final void setState(int state) {
        if (delegate != null) {
            delegate.setState(state);
        }
    }

    @Override
    public final OrderCommon.PageTagProvider getDriverState() {
        return delegate != null ? delegate.getDriverState() : null;
    }

    /**
     * Initialization-on-demand holder: the JVM initializes Holder when getInstance first touches
     * it, and class initialization runs once even across threads, so the delegate lookup also
     * happens once.
     */
    private static final class Holder {
        static final BroadOrderServiceHolder instance = new BroadOrderServiceHolder();
    }
}
