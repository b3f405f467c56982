/*
 * Handles the trip detail response for TripEndPresenter and hides, in every outcome, the loading
 * dialog that loadTripDetail showed. A usable response (data present and errno 0) is stored in the
 * shared model, the scene is resolved again from it, and the presenter redraws. An error response
 * shows its message and closes the activity.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.gsui.orderflow.tripend.TripEndSceneHelper;
import com.peltelin.driver.orderflow.common.net.model.NTripDetailResponse;
import com.peltelin.driver.orderflow.tripend.model.TripEndModel;
import com.peltelin.driver.util.ToastUtil;

class TripDetailCallback implements NetListener<NTripDetailResponse> {
  final TripEndPresenter presenter;
  final TripEndModel detail;

  TripDetailCallback(TripEndPresenter tripEndPresenter, TripEndModel detail) {
    this.presenter = tripEndPresenter;
    this.detail = detail;
  }

  @Override
  public void onFailure(String url, BaseNetResponse error) {
    DialogHelper.getInstance().hideLoading();
    // A null error only hides the loading dialog and leaves the screen open.
    if (error != null) {
      ToastUtil.show(error.errmsg);
      presenter.activity.finish();
    }
  }

  @Override
  public void onSuccess(String url, NTripDetailResponse tripDetailResponse) {
    DialogHelper.getInstance().hideLoading();
    // A null response also returns quietly and leaves the screen open.
    if (tripDetailResponse == null) {
      return;
    }
    if (tripDetailResponse.data != null && tripDetailResponse.errno == 0) {
      detail.setData(tripDetailResponse.data);
      // The scene is resolved before refresh, so the buttons and detail render with it.
      presenter.supportScene = new TripEndSceneHelper().
          resolveScene(presenter.supportScene, tripDetailResponse.data);
      presenter.refresh();
    } else {
      ToastUtil.show(tripDetailResponse.errmsg);
      presenter.activity.finish();
    }
  }
}
