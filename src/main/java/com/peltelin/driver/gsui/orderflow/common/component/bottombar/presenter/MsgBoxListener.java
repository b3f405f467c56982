/*
 * Receives the result of the message box fetch and passes a successful one to the presenter for
 * display, while a failed fetch is dropped and the bar is left as it was.
 */
package com.peltelin.driver.gsui.orderflow.common.component.bottombar.presenter;

import com.peltelin.driver.orderflow.common.net.model.MsgBoxData;

class MsgBoxListener implements com.peltelin.driver.gsui.orderflow.common.component.statusbar.model.DataCallback<MsgBoxData.GetMsgBox> {
    final BottomBarPresenter presenter;
    MsgBoxListener(BottomBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFail() { }

    @Override
    public void onSuccess(MsgBoxData.GetMsgBox msgBox) {
        presenter.showMsgBox(msgBox);
    }
}
