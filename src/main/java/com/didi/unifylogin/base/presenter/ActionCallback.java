/*
 * Handles an RPC reply: on errno 0 it stores the reply's actions and notifies the presenter,
 * otherwise it shows error code -1.
 */
package com.didi.unifylogin.base.presenter;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.store.ActionStore;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

class ActionCallback implements RpcService.Callback {
    final BaseLoginPresenter presenter;

    ActionCallback(BaseLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast throws ClassCastException if the RPC delivers any other type.
        handleResponse((ActionResponse) response);
    }

    public void handleResponse(ActionResponse response) {
        if (response != null && response.errno == 0) {
            ActionStore.saveActions(response.actions);
            presenter.onActionSuccess();
        } else {
            // A null response and a nonzero errno both map to the same -1 as a transport failure.
            presenter.view.showErrorCode(-1);
        }
    }

    @Override
    public void onFailure(IOException e) {
        presenter.view.showErrorCode(-1);
        e.printStackTrace();
    }
}
