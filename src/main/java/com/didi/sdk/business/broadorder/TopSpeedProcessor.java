/*
 * Watches the hub's strive-succeed LiveData and moves a successful strive straight into serving
 * when the result matches the hub's cached order and qualifies by strive type or pull type. The
 * constructor registers the observer, and processStriveResult filters each result.
 * processOrderToServing packs a TopSpeedInfo into a Bundle, enters serving, reports it and
 * notifies the hub. getTopSpeedInfo reads that info back from an Intent.
 */
package com.didi.sdk.business.broadorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.SecurityReportService;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.didi.sdk.business.broadorder.model.BroadOrderStriveResult;
import com.didi.sdk.business.broadorder.model.StriveOrderResultCode;
import com.didi.sdk.business.broadorder.model.TopSpeedInfo;

@SuppressWarnings("WeakerAccess")
class TopSpeedProcessor implements Observer<BroadOrderStriveResult> {
    private static final String LOG_TAG = "TopSpeedOrderProcessor";

    private static final String KEY_TOP_SPEED = "topSpeed";


    private final BroadOrderHub orderManager;

    /**
     * observeForever registers without a lifecycle owner, so the observer stays attached until it
     * is removed. If the LiveData already holds a value, that value is delivered during this call,
     * which is why orderManager is assigned first.
     */
    TopSpeedProcessor(final BroadOrderHub or) {
        orderManager = or;
        orderManager.getStriveSucceedLiveData().observeForever(this);
    }

    @Override
    public void onChanged(BroadOrderStriveResult result) {
        processStriveResult(result);
    }

    /**
     * Results other than SUCCESS are ignored. TextUtils.equals treats two nulls as equal, so a
     * cached order and a result that both lack an ID pass the match check. Either condition is
     * enough to enter serving: striveType 1 with any pull type, or pull type 4 with any strive
     * type.
     */
    public void processStriveResult(BroadOrderStriveResult result) {
        if (result != null && result.getStriveOrderResultCode() == StriveOrderResultCode.SUCCESS) {
            final BroadOrder orderCache = orderManager.getOrder();
            // 判断若订单缓存的 orderId 与抢单获取结果的orderId不一致, 不通知极速抢单
            if (orderCache == null || !TextUtils.equals(orderCache.mOid, result.getOrderID())) {
                ApiLogger.getInstance().info(LOG_TAG, "onChanged cancelled. order is null or orderId mismatch. cached oid = "
                        + (orderCache != null ? orderCache.getOid() : null) + ", resultOid = " + result.getOrderID());
                return;
            }

            if (FlavorBroadOrderManager.isHhOrderSelectorOrder(orderCache)) {
                ApiLogger.getInstance().info(LOG_TAG, "onChanged cancelled. isHhOrderSelectorOrder");
                return;
            }
            ApiLogger.getInstance().info(LOG_TAG, "onChanged -> result.striveType = " + result.striveType +
                    ", order.mPullType = " + orderCache.mPullType);
            if (result.striveType == 1 || orderCache.mPullType == 4) {
                processOrderToServing(orderCache);
            }
        }
    }

    void processOrderToServing(final BroadOrder order) {
        final Bundle bundle = new Bundle();
        ApiLogger.getInstance().info(LOG_TAG, "processOrderToServing: " +  order.getOid());
        // getTopSpeedInfo reads this entry back from Intent extras under the same key, topSpeed.
        bundle.putParcelable(KEY_TOP_SPEED, new TopSpeedInfo(order.mOid, order.mPushToken, 4));
        ServingService.getInstance().getServingHandler().enterServing(order.mOid, false, bundle, null);
        SecurityReportService.getInstance().onEnterServing(order.mOid);
        orderManager.onOrderToServing();
    }

    @Nullable
    TopSpeedInfo getTopSpeedInfo(@NonNull Intent intent) {
        final Bundle extras = intent.getExtras();
        if (extras == null) {
            return null;
        }
        final Parcelable param = extras.getParcelable(KEY_TOP_SPEED);
        if (param instanceof TopSpeedInfo) {
            return (TopSpeedInfo) param;
        }
        return null;
    }

}
