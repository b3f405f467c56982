/*
 * Wraps one named key-value store behind an eagerly built singleton. General boolean flags go
 * through getBoolean and putBoolean. The current order id has its own getter and setter, and
 * passing null to the setter removes the key instead of storing null.
 */
package com.peltelin.driver.orderflow.common.preference;

import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.Storage;

/**
 * The order flow's persisted flags (e.g. "daemon_service") and the id of the order being served,
 * in the key-value store "order_flow".
 */
public final class OrderPreferences {

    static final String STORE_NAME = "order_flow";
    static final String KEY_CURRENT_ORDER_ID = "current_order_id";

    private static final OrderPreferences INSTANCE = new OrderPreferences();

    private OrderPreferences() {
    }

    public static OrderPreferences getInstance() {
        return INSTANCE;
    }

    private Storage.Preferences prefs() {
        // Looked up on every call rather than kept, so each read or write goes to the store by
        // name.
        return KVStorageService.getInstance().getPreferences(STORE_NAME);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().get(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().put(key, value);
    }

    /**
     * The stored id of the order being served, or null.
     */
    public String getStoredValue() {
        // The cast picks the String overload of get, so a missing key gives null.
        return prefs().get(KEY_CURRENT_ORDER_ID, (String) null);
    }

    /**
     * Stores the id of the order being served; null removes it.
     */
    public void putStoredValue(String oid) {
        if (oid == null) {
            prefs().remove(KEY_CURRENT_ORDER_ID);
        } else {
            prefs().put(KEY_CURRENT_ORDER_ID, oid);
        }
    }
}
