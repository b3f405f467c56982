/*
 * Holds orders in a map keyed by id, in insertion order, plus the ids of the current and the
 * pending order. Every method is synchronized on the singleton, and the nested calls to getOrder
 * and updateOrder re-enter the same lock. Current and pending are kept as ids, so they resolve to
 * an order only while it is in the map.
 */
package com.peltelin.driver.orderflow.ordercontrol.data.store;

import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The orders the driver serves, by order id, and which one is current. Process-wide.
 */
public final class OrderStore {

    private static final OrderStore INSTANCE = new OrderStore();

    private final Map<String, NOrderInfo> orders = new LinkedHashMap<>();
    private String currentOrderId;
    private String pendingOrderId;

    private OrderStore() {
    }

    public static OrderStore getInstance() {
        return INSTANCE;
    }

    public synchronized NOrderInfo getOrder(String oid) {
        return oid == null ? null : orders.get(oid);
    }

    /**
     * Adds the order or replaces the stored one with the same id.
     */
    public synchronized void updateOrder(NOrderInfo order) {
        if (order != null && order.mOrderId != null) {
            orders.put(order.mOrderId, order);
        }
    }

    public synchronized void updateOrderStatus(String oid, int status) {
        NOrderInfo order = getOrder(oid);
        if (order != null) {
            // Changes the stored object itself, so any holder of the same NOrderInfo sees the new
            // status.
            order.mStatus = status;
        }
    }

    /**
     * Removes the order; when it was the current one, nothing is current afterwards.
     */
    public synchronized void removeOrder(String oid) {
        if (oid == null) {
            return;
        }
        orders.remove(oid);
        // Only the current id is cleared; a pending id stays, and getPendingOrder returns null if
        // it named this order.
        if (oid.equals(currentOrderId)) {
            currentOrderId = null;
        }
    }

    public synchronized NOrderInfo getCurrentOrder() {
        return getOrder(currentOrderId);
    }

    /**
     * Stores the order and makes it current; null leaves no current order.
     */
    public synchronized void setCurrentOrder(NOrderInfo order) {
        if (order == null) {
            currentOrderId = null;
            return;
        }
        updateOrder(order);
        currentOrderId = order.mOrderId;
    }

    /**
     * The order waiting behind the current one (a follow-on order), or null.
     */
    public synchronized NOrderInfo getPendingOrder() {
        return getOrder(pendingOrderId);
    }

    /**
     * Keeps the follow-on order striven for while the order currentOid is served; it waits only
     * behind the current order (null ids clear it).
     */
    public synchronized void saveStriveOid(String currentOid, String striveOid) {
        // Example: with current "A", saveStriveOid("A","B") sets pending to "B", while
        // saveStriveOid("C","B") clears it.
        pendingOrderId = currentOid != null && currentOid.equals(currentOrderId) ? striveOid : null;
    }

    public synchronized void setCurrentOrderId(String oid) {
        // Unlike setCurrentOrder, this stores no order, so getCurrentOrder is null until an order
        // with this id is added.
        currentOrderId = oid;
    }

    public synchronized void clear() {
        orders.clear();
        currentOrderId = null;
        pendingOrderId = null;
    }
}
