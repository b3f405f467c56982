/*
 * Declares the chat types. OrderInfo is an empty marker that order classes implement, and ChatInfo
 * lists what opening a chat reads about an order and its two sides. ContactBtnControlInfo is a
 * flag that Gson maps from the "enable" key.
 */
package com.didi.sdk.business.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Contracts of the in-app chat with the passenger: the order a chat belongs to and what a chat
 * needs to open.
 */
public interface IMServiceProvider {

    /**
     * An order seen by the chat.
     */
    interface OrderInfo {
    }

    /**
     * What opening a chat about an order needs: the order, both sides' ids and looks, the chat's
     * secret key and the app it runs in.
     */
    interface ChatInfo {
        String getOid();

        int getOrderStatus();

        int getSid();

        int getBusinessId();

        int getImProductId();

        String getStriveCarLevel();

        long getImDriverId();

        String getImDriverUid();

        String getImDriverAvatarUrl();

        long getImPassengerId();

        String getNickname();

        String getPsgHeadUrl();

        /**
         * Null while chatting is not allowed.
         */
        String getImSecretKey();

        String getArea();

        String getAppVersion();

        String getAppChannel();

        int getTextBgRes();

        int getMsgType();
    }

    /**
     * Whether the contact (IM) button of an order shows: 1 shows it, any other value hides it.
     */
    class ContactBtnControlInfo implements Serializable {
        /**
         * Gson fills this field from the JSON key "enable" and builds the object through the
         * no-argument constructor below.
         */
        @SerializedName("enable")
        public int enable;

        public ContactBtnControlInfo() {
        }

        public ContactBtnControlInfo(int enable) {
            this.enable = enable;
        }

        public boolean isEnabled() {
            // Only exactly 1 shows the button, while 0, 2 or -1 hide it. A JSON object without the
            // key leaves the field at 0, so the button is hidden.
            return enable == 1;
        }
    }
}
