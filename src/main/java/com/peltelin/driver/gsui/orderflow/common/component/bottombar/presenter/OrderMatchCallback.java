/*
 * Handles a push for a matched order: it drops a null push or one whose key does not match the
 * current serving order's id. Otherwise it builds a visible, new-scene bottom bar model whose
 * message is the fee formatted from the push's weight, and hands it with the order to the
 * presenter's update.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter;

import com.peltelin.driver.gsui.orderflow.common.component.bottombar.model.BottomBarModel;
import com.peltelin.driver.orderflow.OrderServingManager;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.fiveoiwejuas.PushEntry;
import com.peltelin.driver.fiveoiwejuas.PushListener;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * 匹配订单推送
 */
class OrderMatchCallback implements PushListener {

    final BottomBarPresenter presenter;

    OrderMatchCallback(BottomBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(PushEntry pushMsg) {
        if (pushMsg == null) {
            return;
        }

        // 只处理当前服务中订单的推送
        NOrderInfo order;
        // If the current order is null, its id is null, or the lookup throws, the exception is
        // caught and the push is dropped.
        try {
            order = OrderServingManager.getCurrentServingOrder();
            if (!order.mOrderId.equals(pushMsg.key)) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        BottomBarModel bottomBarInfo = new BottomBarModel();
        bottomBarInfo.visible = true;
        bottomBarInfo.message = BottomBarPresenter.formatFee(DriverApplication.getAppContext(), pushMsg.weight);
        bottomBarInfo.newScene = true;

        // Static update that takes the presenter explicitly.
        BottomBarPresenter.updateBottomBar(presenter, order, bottomBarInfo);
    }
}
