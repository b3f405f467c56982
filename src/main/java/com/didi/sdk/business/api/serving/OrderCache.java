/*
 * Declares read access to a session's orders, each kept under an order id, and clearing one order
 * by its id.
 */
package com.didi.sdk.business.api.serving;

import com.didi.sdk.business.api.serving.model.Order;

import java.util.List;

/**
 * The orders of the serving session: the current one, one waiting to be handled, and lookups by
 * id. Ids and orders are null where there is none.
 */
public interface OrderCache {

    Order getCurrentOrder();

    String getCurrentOrderId();

    Order getPendingOrder();

    String getPendingOrderId();

    /**
     * The pending order when there is one, else the current one.
     */
    Order getActiveOrder();

    String getActiveOrderId();

    Order getOrderById(String oid);

    /**
     * The wildcard type lets callers read items as Order but not add to the list.
     */
    List<? extends Order> getOrderList(String type);

    String getOrderTitleById(String oid);

    String getOrderStatusById(String oid);

    String getOrderTokenById(String oid);

    void clearOrder(String oid);
}
