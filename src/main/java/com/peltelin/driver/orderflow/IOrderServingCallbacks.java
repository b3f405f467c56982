package com.peltelin.driver.orderflow;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.orderflow.common.net.model.OrderDetailResponse;

import java.io.Serializable;

/**
 * Callbacks that order-serving operations report back through; each has a success path and a
 * failure path.
 */
public interface IOrderServingCallbacks {

    interface OrderActionCallback {
        void onSuccess(Bundle bundle);
        void onFailure(BaseNetResponse failedResp);
    }

    interface OrderDetailCallback {
        void onSuccess(@NonNull OrderDetailResponse orderDetailResp);
        void onFailure(@Nullable String errMsg);
    }

    /**
     * Steps of opening an order's page: before its detail is asked for, once it has arrived, and
     * at the end whatever the outcome.
     */
    interface DetailCallback {
        void onPreGetOrderDetail();
        void onGetOrderDetailData();
        void onPostGetOrderDetail();
    }

    /**
     * Serializable so the callback can travel inside a Bundle or Intent extra.
     */
    interface ITripEndCallback extends Serializable {
        void onSuccess(BaseNetResponse baseNetResponse);
        void onFailure(BaseNetResponse baseNetResponse);
    }
}
