/*
 * Routes broadcast actions about the trip and order status to the bottom bar presenter, reading
 * and writing its fields directly. Intents that are null or have no action are ignored, and so are
 * actions not listed in the switch.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.util.StringUtils;

class BottomBarReceiver extends BroadcastReceiver {
    final BottomBarPresenter presenter;
    BottomBarReceiver(BottomBarPresenter presenter) {
        this.presenter = presenter;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent == null || StringUtils.isEmpty(intent.getAction())) {
            return;
        }
        // bizType is set before the presenter method runs, so that method sees 2 after a charge
        // ends and 1 after a status change.
        switch (intent.getAction()) {
            case "action_cancel_trip":
                presenter.onCancelTrip();
                break;
            case "action_end_charge_success":
                presenter.bizType = 2;
                presenter.onEndChargeSuccess();
                break;
            case "action_order_status_pre_changed":
                ((com.peltelin.driver.gsui.orderflow.common.component.bottombar.view.BottomBarApi) presenter.view).setNaving(false);
                break;
            case "action_order_status_changed":
                ((com.peltelin.driver.gsui.orderflow.common.component.bottombar.view.BottomBarApi) presenter.view).setMsgBoxTextVisibility(false);
                presenter.bizType = 1;
                presenter.loadMsgBox();
                if (presenter.helper != null) {
                    presenter.helper.refresh();
                }
                presenter.refreshBottomButton();
                presenter.refreshBottomStatus();
                ApiLogger.getInstance().log("BottomBarPresenter --->>>BroadcastReceiver : action = action_order_status_changed");
                break;
        }
    }
}
