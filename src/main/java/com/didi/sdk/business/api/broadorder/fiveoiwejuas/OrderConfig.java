/*
 * Describes one order's settings as read-only accessors on top of OrderInfo, and adds the constant
 * TYPE_TWO with the value 2.
 */
package com.didi.sdk.business.api.broadorder.fiveoiwejuas;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.api.broadorder.info.OrderInfo;

public interface OrderConfig extends OrderInfo {
    String getOrderId();

    boolean isForcePlay();

    int getLevel();

    boolean isAutoAccept();

    @NonNull
    MapServiceProvider.Poi getStartPoint();

    @NonNull
    MapServiceProvider.Poi getEndPoint();

    String getTitle();

    int TYPE_TWO = 2;

    String getRemark();

    boolean isNightMode();

    boolean isShared();

    boolean isCancellable();

    boolean isPreferred();

    int getTimeout();

    boolean isShowRoute();

    int getMaxRetry();

    boolean isStrict();

    boolean isRepeatable();

    int getPriority();

    String getDescription();

}
