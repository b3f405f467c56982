/*
 * A single-instance facade over OrderPreferences: setServiceEnabled stores a flag under the
 * service's name, and setCurrentOrderId stores the id through putStoredValue.
 */
package com.peltelin.driver.orderflow.common.manager;

import com.peltelin.driver.orderflow.common.preference.OrderPreferences;

/**
 * Switches the order flow's background services (e.g. "daemon_service") and records the order
 * they serve; both survive a restart through {@link OrderPreferences}.
 */
public final class OrderServiceManager {

    private static final OrderServiceManager INSTANCE = new OrderServiceManager();

    private OrderServiceManager() {
    }

    public static OrderServiceManager getInstance() {
        return INSTANCE;
    }

    /**
     * The service name is the preference key; for example, "daemon_service" with false stores
     * false under that key.
     */
    public void setServiceEnabled(String service, boolean enabled) {
        OrderPreferences.getInstance().putBoolean(service, enabled);
    }

    public void setCurrentOrderId(String oid) {
        OrderPreferences.getInstance().putStoredValue(oid);
    }
}
