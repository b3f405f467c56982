/*
 * Carries one order as parsed from the server and serves it through two interfaces, the serving
 * layer's Order and the chat's OrderInfo, both of which read the same mOrderId. Its status decides
 * isRefreshing, and the watched-service flag decides isNbService. The nested types hold the cancel
 * button, the free-wait badge and the contact-button data the serving page reads. LocalOrderData
 * is not transient and is itself Serializable, so it travels with the order whenever the order is
 * serialized.
 */
package com.peltelin.driver.orderflow.common.net.model;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.serving.model.Order;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One order of the order flow as the server sends it (order detail, current order), plus the
 * local data the app keeps with it while serving.
 */
public class NOrderInfo implements Serializable, Order, IMServiceProvider.OrderInfo {

    /**
     * OrderStore files the order under this key, and an order whose id is null is not stored.
     */
    @SerializedName("oid")
    public String mOrderId;

    /**
     * Order status; FinishOrderUtil writes 5 once the trip is finished.
     */
    @SerializedName("status")
    public int mStatus;

    @SerializedName("passenger_id")
    public long passenger_id;

    @SerializedName("from_name")
    public String mFromAddr;

    @SerializedName("to_name")
    public String mToAddr;

    @SerializedName("to_lat")
    public double mToLat;

    @SerializedName("to_lng")
    public double mToLng;

    /**
     * 1 for an order of the service whose end charge is watched (EndChargeDelayBehaviorMonitor).
     */
    @SerializedName("is_nb_service")
    public int mNbService;

    @SerializedName("im_control")
    public TripEndContactBtnControlInfo imControlInfo;

    /** The chat's product line and the passenger's chat id. */
    @SerializedName("im_product_id")
    public int mImProductId;

    @SerializedName("im_passenger_id")
    public long im_passenger_id;

    /** The cancel button of the serving page; null when the server sends none. */
    @SerializedName("cancel_info")
    public CancelOrderInfo cancelOrderInfo;

    /** The free-wait badge while waiting for the passenger; null for none. */
    @SerializedName("tag_info")
    public FreeWaitTag tagInfo;

    /**
     * Kept on the device only: never sent by the server.
     */
    public LocalOrderData mLocalOrderData = new LocalOrderData();

    /**
     * Both id getters return mOrderId, so the two interfaces always agree on the id.
     */
    @Override
    public String getOid() {
        return mOrderId;
    }

    @Override
    public String getOrderId() {
        return mOrderId;
    }

    /** An order neither finished (5) nor cancelled (7) is open, and kept up to date. */
    @Override
    public boolean isRefreshing() {
        // Example: status 4 (on trip) gives true, and 5 or 7 gives false; any other value,
        // including 0 for a missing key, counts as open.
        return mStatus != 5 && mStatus != 7;
    }

    public boolean isNbService() {
        // Any value other than 1, including 0 when the key is absent, reads as false.
        return mNbService == 1;
    }

    public int getOrderStatus() {
        return mStatus;
    }

    /**
     * Data the app records for the order while serving it.
     */
    public static class LocalOrderData implements Serializable {
        /**
         * Trip end time in milliseconds, stamped when the driver finishes the order.
         */
        public long mEndTime;
    }

    /**
     * Whether the contact (IM) button shows, while serving and once the trip has ended.
     */
    public static class TripEndContactBtnControlInfo extends IMServiceProvider.ContactBtnControlInfo {
    }

    /** The cancel button: its text, its icon and how many cancels the driver has left. */
    public static class CancelOrderInfo implements Serializable {
        @SerializedName("cancel_button_text")
        public String mCancelButtonText;

        @SerializedName("cancel_button_url")
        public String mCancelButtonUrl;

        /**
         * The number of cancels left, as sent; it is 0 when the key is missing.
         */
        @SerializedName("cancel_enable_count")
        public int mCancelEnableCount;
    }

    /** The free-wait badge: its icon and text, shown for expireTime seconds. */
    public static class FreeWaitTag implements Serializable {
        @SerializedName("icon")
        public String icon;

        @SerializedName("text")
        public String text;

        @SerializedName("expire_time")
        public int expireTime;
    }
}
