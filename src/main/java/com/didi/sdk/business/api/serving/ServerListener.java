/*
 * Declares two order-id notices: one for a refreshed order and one for a finished one.
 */
package com.didi.sdk.business.api.serving;

/**
 * Told by the serving service about orders the server changed.
 */
public interface ServerListener {

    void onOrderRefreshed(String orderId);

    void onOrderFinished(String orderId);
}
