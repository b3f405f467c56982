/*
 * Pairs an order id with the trip-end detail kept by TripEndDetailHolder. getData and setData read
 * and write that same inherited detail, so both names reach one value.
 */
package com.peltelin.driver.orderflow.tripend.model;

import com.peltelin.driver.orderflow.tripend.detail.TripEndDetailHolder;
import com.peltelin.driver.orderflow.tripend.pojo.SoterDetail;
import com.peltelin.driver.orderflow.tripend.pojo.TripEndInfo;

/**
 * The trip-end page's order: its id and the trip detail the server sent for it.
 */
public class TripEndModel extends TripEndDetailHolder {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public TripEndInfo getData() {
        return getDetail();
    }

    public void setData(TripEndInfo data) {
        setDetail(data);
    }

    /** The face check asked after the trip, or null. */
    public SoterDetail.Face getFace() {
        // Reads the face check through the holder rather than from anything kept in this class.
        return getSoterFace();
    }
}
