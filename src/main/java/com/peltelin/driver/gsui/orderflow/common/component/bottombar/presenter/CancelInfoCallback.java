/*
 * Handles the cancel-info answer requested by BottomBarPresenter.fetchCancelInfo. When the answer
 * has pop-up info, it shows a two-button dialog using the main text as title and the sub-text as
 * content, passes clicks to CancelPopupCallback together with this object and the answer, and
 * tracks the pop-up by its main text. Failures and answers without pop-up info show nothing, so
 * the cancel click then has no visible result.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.model.OrderCancelInfoResponse;
import com.peltelin.driver.util.TrackingUtils;

class CancelInfoCallback implements NetListener<OrderCancelInfoResponse> {
    /**
     * Gives the context for the dialog and strings.
     */
    final BottomBarPresenter presenter;
    /**
     * Kept for the cancel that follows; CancelPopupCallback receives this object.
     */
    final String orderId;

    CancelInfoCallback(BottomBarPresenter presenter, String orderId) {
        this.presenter = presenter;
        this.orderId = orderId;
    }


    @Override
    public void onSuccess(String url, OrderCancelInfoResponse entity) {
        // Each level is checked for null, so a partial answer shows no dialog.
        if (entity != null && entity.data != null && entity.data.popInfo != null) {
            DialogHelper.getInstance().showDialog(presenter.mContext,
                    new DialogServiceProvider.DialogInfo.Builder()
                            .setTitle(entity.data.popInfo.mainText)
                            .setContent(entity.data.popInfo.subText)
                            .setHighColor("#FF3230")
                            .addButton(new DialogServiceProvider.DialogInfo
                                    .DialogButtonInfo.Builder()
                                    .setType(2)
                                    .setText(presenter.mContext.getString(R.string.cancel_btn_confirm))
                                    .build())
                            .addButton(new DialogServiceProvider.DialogInfo
                                    .DialogButtonInfo.Builder()
                                    .setType(1)
                                    .setText(presenter.mContext.getString(R.string.cancel_btn_return))
                                    .setDismissOnClick(true)
                                    .build())
                            .build(), new CancelPopupCallback(this, entity));

            TrackingUtils.trackOrderPopupShow(entity.data.popInfo.mainText);

        }
    }

    @Override
    public void onFailure(@Nullable String tag, BaseNetResponse baseNetResponse) {

    }
}
