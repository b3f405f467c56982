package com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.peltelin.driver.orderflow.ordercontrol.action.model.OrderActionEvent;

class OrderActionNetListener implements NetListener<BaseResponse> {
    final BottomBarPresenter presenter;
    final String orderId;
    OrderActionNetListener(BottomBarPresenter presenter, String orderId) {
        this.presenter = presenter;
        this.orderId = orderId;
    }

    @Override
    public void onSuccess(String s, BaseResponse response) {
        // The event with the order id, whether the server took the action (errno 0), its text and
        // the status it moves the order to, is dispatched to all order event listeners.
        OrderActionEvent event = new OrderActionEvent();
        event.orderId = orderId;
        event.success = response != null && response.errno == 0;
        event.errmsg = response != null ? response.errmsg : null;
        event.status = presenter.actionStatus;
        com.peltelin.driver.orderflow.manager.event.dispatch.OrderEventDispatcher.getInstance().dispatch(event);
    }

    @Override
    public void onFailure(String s, BaseNetResponse baseNetResponse) {
        OrderActionEvent event = new OrderActionEvent();
        event.orderId = orderId;
        event.success = false;
        event.status = presenter.actionStatus;
        com.peltelin.driver.orderflow.manager.event.dispatch.OrderEventDispatcher.getInstance().dispatch(event);
    }
}
