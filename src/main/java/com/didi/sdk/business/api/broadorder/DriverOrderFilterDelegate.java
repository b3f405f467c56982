/*
 * Holds one process-wide forwarder to the DriverOrderFilter implementation found through
 * InstanceFactory when the instance is first built. With no implementation, onFilter returns
 * false, and getFilterType and getParams return null.
 */
package com.didi.sdk.business.api.broadorder;

import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderFilterConfig;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.service.InstanceFactory;

public final class DriverOrderFilterDelegate implements DriverOrderFilter {

    // Registered implementation; null when none is available.
    private final DriverOrderFilter delegate = InstanceFactory.create(DriverOrderFilter.class).getInstance();

    private DriverOrderFilterDelegate() {}

    public static final DriverOrderFilterDelegate getInstance() {
        return Holder.instance;
    }

    @Override
    public final boolean onFilter(Object message) {
        return delegate != null && delegate.onFilter(message);
    }

    @Override
    public final DriverOrderFilterType getFilterType() {
        return delegate != null ? delegate.getFilterType() : null;
    }

    @Override
    public final OrderFilterConfig getParams() {
        return delegate != null ? delegate.getParams() : null;
    }

    /**
     * Holder is initialized on the first getInstance call, so the lookup is lazy and runs only
     * once.
     */
    private static final class Holder {
        static final DriverOrderFilterDelegate instance = new DriverOrderFilterDelegate();
    }
}
