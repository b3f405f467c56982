/*
 * Handles the buttons of the cancel-confirmation dialog built from a cancel info response. The
 * positive button cancels the order through the presenter held by the CancelInfoCallback, and both
 * buttons log a tracking event keyed by the popup's main text.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.model.OrderCancelInfoResponse;
import com.peltelin.driver.util.TrackingUtils;

class CancelPopupCallback extends DialogServiceProvider.DialogCallback<Object> {
    final CancelInfoCallback callback;
    final OrderCancelInfoResponse response;
    CancelPopupCallback(CancelInfoCallback callback, OrderCancelInfoResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void onPositive(@Nullable String tag, @Nullable Object value, @Nullable String from) {
        callback.presenter.cancelOrder(callback.orderId);
        // Tracking reads response.data.popInfo.mainText, so the response must carry popup info.
        TrackingUtils.trackOrderPopupConfirmClick(response.data.popInfo.mainText);
    }

    @Override
    public void onNegative(@Nullable String tag, @Nullable Object value, @Nullable String from) {
        TrackingUtils.trackOrderPopupCancelClick(response.data.popInfo.mainText);
    }
}
