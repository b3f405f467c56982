/*
 * Immutable pair of an order id and an int status, both set once by the constructor and only read
 * afterwards.
 */
package com.didi.sdk.business.api.serving.model;

/**
 * The order being served and its status.
 */
public class ServingOrder {

    private final String oid;
    private final int status;

    public ServingOrder(String oid, int status) {
        this.oid = oid;
        this.status = status;
    }

    public String getOid() {
        return oid;
    }

    public int getStatus() {
        return status;
    }
}
