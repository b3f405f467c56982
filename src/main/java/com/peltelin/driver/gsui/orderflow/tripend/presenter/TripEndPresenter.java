/*
 * Holds the trip-end model and scene choice for TripEndActivity and loads the trip detail over the
 * network. loadTripDetail shows a loading dialog and sends the request; TripDetailCallback stores
 * the response in the shared model, updates supportScene and calls refresh, which sets the bottom
 * buttons and renders the detail.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.DialogHelper;
import com.peltelin.driver.gsui.orderflow.tripend.TripEndContract;
import com.peltelin.driver.gsui.orderflow.tripend.TripEndSceneHelper;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivity;
import com.peltelin.driver.orderflow.common.net.request.TripDetailRequest;
import com.peltelin.driver.orderflow.tripend.model.TripEndModel;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.sdk.util.StringUtils;

public class TripEndPresenter implements TripEndContract.Presenter {
    private final TripEndModel detail = new TripEndModel();

    TripEndActivity activity;

    /**
     * supportScene can be replaced by the scene the callback resolves, while defaultScene keeps
     * the value last accepted by setSupportScene.
     */
    int supportScene = 1;
    private int defaultScene = 1;
    private String sceneText;

    public TripEndPresenter(TripEndActivity activity) {
        this.activity = activity;
        activity.bindPresenter(this);
    }

    @Override
    public void loadTripDetail(int type) {
        DialogHelper.getInstance().showLoading();
        TripEndModel detail = getOrder();
        // Type 1 sends an empty flag and any other type sends "1"; the boolean is true only for
        // type 3.
        new TripDetailRequest()
                .send(detail.getOrderId(), type != 1 ? "1" : "", type == 3,
                        new TripDetailCallback(this, detail));
    }

    @Override
    public boolean setSupportScene(int supportScene) {
        // Only scenes 1 to 3 are accepted and copied to both fields; any other value is logged,
        // persisted and rejected, and both fields stay unchanged.
        if (1 == supportScene
                || 2 == supportScene
                || 3 == supportScene) {
            this.supportScene = supportScene;
            defaultScene = supportScene;
            return true;
        }
        ApiLogger.getInstance().error("TripEndPresenter [setSupportScene] unknown " + supportScene);
        ApiLogger.getInstance().persist("TripEndPresenter [setSupportScene] unknown " + supportScene);
        return false;
    }

    @Override
    public int getSupportScene() {
        return supportScene;
    }

    @Override
    public String getSceneText() {
        // Built once and cached; once it is non-empty, it is not rebuilt when the data or scene
        // changes later.
        if (StringUtils.isEmpty(sceneText)) {
            sceneText = new TripEndSceneHelper().buildSceneText(activity, detail.getData(),
                    getSupportScene());
        }
        return sceneText;
    }

    @Override
    public int getDefaultScene() {
        return defaultScene;
    }

    @Override
    public void updateDetail(@NonNull String newDetail, int type) {
        // Replacing the id and reloading makes the callback overwrite the model data for the new
        // order.
        detail.setOrderId(newDetail);
        loadTripDetail(type);
    }

    @Override
    public boolean isDefaultSceneSupported() {
        return new TripEndSceneHelper().isSupported(defaultScene);
    }

    @NonNull
    @Override
    public TripEndModel getOrder() {
        return detail;
    }

    @Override
    public void onDetach() {

    }

    final void refresh() {
        showBottomButtons();
        renderDetail();
    }

    private void showBottomButtons() {
        activity.showButtons(getSceneText(), buildSecondaryListener(), buildPrimaryListener());
    }

    private View.OnClickListener buildPrimaryListener() {
        return new PrimaryButtonListener(this);
    }

    private View.OnClickListener buildSecondaryListener() {
        // Null, so there is no secondary listener, when the default scene has no secondary action.
        return new TripEndSceneHelper().hasSecondaryAction(defaultScene) ? new SecondaryButtonListener(this) : null;
    }

    private void renderDetail() {
        activity.renderDetail(getSupportScene(), detail);
    }
}
