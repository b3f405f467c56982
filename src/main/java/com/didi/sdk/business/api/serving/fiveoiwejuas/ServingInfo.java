/*
 * Read-only view of an order in service. It combines order info and status with stage, boolean
 * state flags, start and end points, and delay info.
 */
package com.didi.sdk.business.api.serving.fiveoiwejuas;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.OrderStatusProvider;

public interface ServingInfo extends IMServiceProvider.OrderInfo, OrderStatusProvider.OrderStatus {

    int MODE_NONE = 0;
    /**
     * MODE_RIDING below is an alias of this value, so both equal 1 and cannot be told apart.
     */
    int MODE_ACTIVE = 1;

    // 行程中相关状态码
    int MODE_RIDING = MODE_ACTIVE;


    /**
     * Re-declares getStatus from OrderStatus, so ServingInfo callers see it directly.
     */
    @Override
    int getStatus();

    String getOrderId();

    int getStage();


    int getServiceType();


    boolean isInterrupted();


    boolean isPassengerOnBoard();


    boolean isArrived();

    boolean isPreFinished();

    MapServiceProvider.Poi getStartPoi();

    MapServiceProvider.Poi getEndPoi();

    boolean isCompleted();


    DelayInfo getDelayInfo();

    /**
     * Pairs a delayed flag with the delay length in milliseconds.
     */
    interface DelayInfo {

        /**
         * 是否正在延误
         */
        boolean isDelayed();

        /**
         * 获取延误时间
         */
        long getDelayMillis();
    }

    boolean isLocationReady();

    boolean isCancelable();

    boolean isChanging();

    boolean isWaiting();


    boolean isTipShown();

    boolean isPaymentPending();

    boolean isOverlayVisible();

    boolean isRefreshing();


    boolean isNavigating();


    boolean isRideSharing();

    boolean isCarpool();

}
