/*
 * Reads the order id and the requested scene from its intent and shows the id. It then creates the
 * two presenters, settles on a supported scene and asks the data presenter to load the trip for
 * that scene. The presenters are reached through the fields set by bindPresenter and setPresenter.
 * The show methods only write into the layout's views, and resume and pause are passed on to the
 * detail presenter.
 */
package com.peltelin.driver.gsui.orderflow.tripend.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.business.api.serving.fiveoiwejuas.ServingKeys;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.tripend.presenter.TripEndDetailPresenter;
import com.peltelin.driver.gsui.orderflow.tripend.presenter.TripEndPresenter;
import com.peltelin.driver.orderflow.tripend.model.TripEndModel;
import com.peltelin.driver.orderflow.tripend.pojo.TripEndInfo;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.util.StringUtils;

/**
 * The page after a trip has ended, for the order under "params_oid"; "params_scene" tells which
 * end scene (1 to 3) opened it. It loads the trip detail from the server (TripEndPresenter) and
 * takes the driver's answer (TripEndDetailPresenter): confirm the arrival or discard the trip.
 */
public class TripEndActivity extends BaseRawActivity implements TripEndActivityView {

    private int scene;
    private String orderId;
    private TripEndPresenter presenter;
    private TripEndDetailPresenter detailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing scene extra reads as 1.
        scene = getIntent().getIntExtra("params_scene", 1);
        orderId = getIntent().getStringExtra(ServingKeys.Keys.ParamKeys.PARAMS_OID);
        setContentView(R.layout.flow_activity_trip_end);
        showOrderId(orderId);
        // The next lines rely on these constructors having registered themselves through
        // bindPresenter and setPresenter; the results are not kept here, and without that
        // registration presenter would still be null below.
        new TripEndPresenter(this);
        new TripEndDetailPresenter(this, presenter);
        // A scene the presenter rejects is replaced by 1, and the load below uses the accepted
        // scene rather than the raw extra.
        if (!presenter.setSupportScene(scene)) {
            presenter.setSupportScene(1);
        }
        // The id goes into the model before loadTripDetail is called.
        presenter.getOrder().setOrderId(orderId);
        presenter.loadTripDetail(presenter.getSupportScene());
    }

    public void bindPresenter(TripEndPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(TripEndDetailPresenter presenter) {
        this.detailPresenter = presenter;
    }

    public TripEndDetailPresenter getDetailPresenter() {
        return detailPresenter;
    }

    /** The main button with the scene's text, and the second one when the scene has one. */
    public void showButtons(String sceneText, View.OnClickListener secondary, View.OnClickListener primary) {
        TextView primaryButton = findViewById(R.id.flow_trip_end_primary);
        primaryButton.setText(sceneText);
        primaryButton.setOnClickListener(primary);
        primaryButton.setVisibility(View.VISIBLE);
        TextView secondaryButton = findViewById(R.id.flow_trip_end_secondary);
        secondaryButton.setOnClickListener(secondary);
        // A null secondary listener hides the second button entirely; the main button is always
        // shown.
        secondaryButton.setVisibility(secondary != null ? View.VISIBLE : View.GONE);
    }

    /** Shows the loaded detail and, where the face check asks for it, starts the auto jump. */
    public void renderDetail(int supportScene, TripEndModel model) {
        detailPresenter.renderOrder(model);
        detailPresenter.startAutoJumpTimer();
    }

    @Override
    public void showSummary(TripEndInfo detail) {
        // A null detail leaves every view as it was; showDetail does the same.
        if (detail == null) {
            return;
        }
        // An empty pageTitle keeps the title already in the layout; the fee line is always
        // rewritten, through StringUtils.toDisplayText.
        if (!StringUtils.isEmpty(detail.pageTitle)) {
            ((TextView) findViewById(R.id.flow_trip_end_title)).setText(detail.pageTitle);
        }
        ((TextView) findViewById(R.id.flow_trip_end_fee)).setText(
                getString(R.string.real_fee_label, StringUtils.toDisplayText(detail.totalFee)));
    }

    @Override
    public void showOrderId(String orderId) {
        ((TextView) findViewById(R.id.flow_trip_end_oid)).setText(getString(R.string.flow_serving_oid, orderId));
    }

    @Override
    public void showDetail(TripEndInfo detail) {
        if (detail == null) {
            return;
        }
        ((TextView) findViewById(R.id.flow_trip_end_from)).setText(detail.startPOIName);
        ((TextView) findViewById(R.id.flow_trip_end_to)).setText(detail.endPOIName);
        ((TextView) findViewById(R.id.flow_trip_end_pay)).setText(StringUtils.toDisplayText(detail.payTypeTxt));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called after super.onResume, while onPause below calls the presenter before
        // super.onPause, so the presenter's work lies inside the activity's resumed span.
        detailPresenter.onResume();
    }

    @Override
    protected void onPause() {
        detailPresenter.onPause();
        super.onPause();
    }

    public int getScene() {
        // This is the raw extra, which can differ from the presenter's supported scene when
        // setSupportScene rejected it.
        return scene;
    }

    public String getOrderId() {
        return orderId;
    }
}
