/*
 * Forwards each new message box from the status model to the presenter, first to handleNewMsg,
 * which may announce it, then to refreshStatusView, which may show it; both skip null boxes and
 * repeated scenes.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.gsui.orderflow.common.component.statusbar.model.data.StatusBarModel;
import com.peltelin.driver.orderflow.common.net.model.MsgBoxData;

class NewMsgListener
implements StatusBarModel.OnNewMsgListener {
    final BottomBarPresenter presenter;

    NewMsgListener(BottomBarPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onNewMsg(MsgBoxData.GetMsgBox msgBox) {
        ApiLogger.getInstance().log("BottomBarPresenter", "onReceiveNewMsg " + msgBox);
        presenter.handleNewMsg(msgBox);
        presenter.refreshStatusView(msgBox);
    }
}
