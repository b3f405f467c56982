/*
 * Reacts to the intercept dialog's result by passing the order id to
 * OrderDialogHelper.handleDialogResult, and the action, data and error message it receives play no
 * part. FinishOrderNetCallback builds it with both fields taken from the same order, so there the
 * id check passes whenever that id is non-empty.
 */
package com.peltelin.driver.orderflow.common.util;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.sdk.util.StringUtils;

/**
 * 弹窗回调：订单号为空或与当前订单一致时交由对话框工具处理
 */
final class FinishOrderDialogCallback
        extends DialogServiceProvider.DialogCallback<Object> {

    final String    orderId;
    final NOrderInfo   orderInfo;

    FinishOrderDialogCallback(String orderId, NOrderInfo orderInfo) {
        this.orderId = orderId;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onResult(@Nullable String action,
                               @Nullable Object data,
                               @Nullable String errorMsg) {
        if (StringUtils.isEmpty(orderId)
                || orderId.equals(orderInfo.mOrderId)) {
            OrderDialogHelper.handleDialogResult(orderInfo.mOrderId);
        } else {
            return;
        }
    }
}
