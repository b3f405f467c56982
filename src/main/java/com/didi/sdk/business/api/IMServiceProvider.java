package com.didi.sdk.business.api;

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
}
