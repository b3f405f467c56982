/*
 * Runs the served-order page. onCreate first asks OrderServingManager to start serving from the
 * intent, and a failure closes the page before any view exists. It then reads the current order
 * from OrderStore, fills the texts and attaches the manager. Next it builds the bottom bar, the
 * serial-order presenter and the sub-passenger presenter, and listens for interrupt-verify
 * broadcasts. As an OrderTravelHost it swaps sub-page fragments into one container with a back
 * stack. onDestroy releases all of these in turn and sends a broadcast that the page has finished,
 * whether or not an order was ever shown.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ActivityProvider;
import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.serving.fiveoiwejuas.ServingKeys;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didichuxing.foundation.instancefactory.ServiceLoader;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.orderflow.common.component.bottombar.BottomBarComponent;
import com.peltelin.driver.gsui.orderflow.orderrunning.ordertravel.OrderTravelHost;
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter.SubPassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view.SubPassengerInfoView;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;
import com.peltelin.driver.orderflow.common.util.InterruptCallbackHelper;
import com.peltelin.driver.orderflow.common.util.SafetyTipsUtil;
import com.peltelin.driver.orderflow.ordercontrol.data.store.OrderStore;
import com.peltelin.driver.orderflow.OrderServingManager;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.didi.sdk.business.api.ApiLogger;

/**
 * The page of the order being served: its status and addresses, kept in step with the order by
 * the serving controller, and the bottom bar that moves the order on. Started with the order id
 * under "params_oid"; the serving session (the current order, the location collect) is set up
 * through {@link OrderServingManager} and ends with the page once the order has left the order
 * store (finished or cancelled). Without an order it closes. It hosts the order's sub-pages (trip
 * detail, bill), the serial order card and the sub-passenger panel, asks the driver the
 * interrupt-verify checks of its order, and once the trip is
 * finished opens the trip-end page and shows the finish dialog, whose answer closes the page.
 */
public class OrderServingActivity extends BaseRawActivity implements OrderTravelHost {

    /**
     * The manager exists for the life of the page. startServing, attachToActivity, release and
     * clearServing all go through this one instance.
     */
    private final OrderServingManager servingManager = new OrderServingManager();

    /**
     * Stays null when startServing throws. onDestroy relies on this to skip the releases, because
     * none of the components was made.
     */
    private NOrderInfo order;
    private BottomBarComponent bottomBar;
    private SerialOrderPresenter serialPresenter;
    private SubPassengerInfoPresenter subPassengerPresenter;

    /** Asks the driver the interrupt-verify check of this page's order; the answer is the run result. */
    private final BroadcastReceiver verifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The order id of the broadcast must match this page's order, so a verify request for
            // another order is ignored.
            if (order != null && order.mOrderId.equals(intent.getStringExtra("params_oid"))) {
                showVerifyDialog(intent.getStringExtra("params_msg"));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // startServing must run before getCurrentOrder, because it sets up the order that is
            // then read back from the store.
            servingManager.startServing(getIntent());
        } catch (Exception e) {
            ApiLogger.getInstance().info("OrderServingActivity no order: " + e.getMessage());
            finish();
            // Returning here skips setContentView and every registration, so onResume, onPause and
            // onDestroy find bottomBar and order still null.
            return;
        }
        order = OrderStore.getInstance().getCurrentOrder();
        setContentView(R.layout.flow_activity_order_serving);
        showOrder(order);
        // Attaching comes after setContentView, so the views of the page already exist.
        servingManager.attachToActivity(getIntent(), this);
        bottomBar = new BottomBarComponent();
        bottomBar.init(this, findViewById(R.id.flow_serving_bottom_bar), "serving");
        bottomBar.onCreate(getIntent().getExtras());
        serialPresenter = new SerialOrderPresenter(getApplicationContext(), findViewById(R.id.flow_serving_serial_card));
        serialPresenter.register();
        subPassengerPresenter = new SubPassengerInfoPresenter(getApplicationContext(),
                new SubPassengerInfoView(findViewById(R.id.flow_serving_sub_passenger)));
        subPassengerPresenter.register();
        // A local broadcast stays inside the app. The action is the result prefix plus the
        // interrupt scene, so only that scene reaches this receiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(verifyReceiver,
                new IntentFilter(InterruptCallbackHelper.ACTION_RESULT_PREFIX + InterruptCallbackHelper.SCENE_INTERRUPT));
        SafetyTipsUtil.show(this);
    }

    private void showOrder(NOrderInfo order) {
        ((TextView) findViewById(R.id.flow_serving_oid)).setText(getString(R.string.flow_serving_oid, order.mOrderId));
        ((TextView) findViewById(R.id.flow_serving_from)).setText(order.mFromAddr);
        ((TextView) findViewById(R.id.flow_serving_to)).setText(order.mToAddr);
    }

    private void showVerifyDialog(String msg) {
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setContent(msg)
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(2).setText(getString(R.string.confirm)).setDismissOnClick(true).build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1).setText(getString(R.string.cancel_btn_return)).setDismissOnClick(true).build())
                .build();
        // The confirm button has type 2 and return has type 1. Confirm sends a success with no
        // response. Any other button sends a failure with a BaseNetResponse whose first argument
        // is -1.
        DialogHelper.getInstance().showDialog(this, info, (buttonType, schemeType, key) ->
                InterruptCallbackHelper.sendRunResult(buttonType == 2, buttonType == 2 ? null : new BaseNetResponse(-1, null)));
    }

    @Override
    public void showFragment(Fragment fragment) {
        // Each sub-page replaces the one in the container and is pushed on the back stack under
        // its class's simple name. commitAllowingStateLoss keeps the commit from throwing once the
        // state is saved, but that commit can be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flow_serving_fragment_container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    @Override
    public void closeFragment(Fragment fragment) {
        // Pops the latest back-stack entry only if the fragment is added. It does not check that
        // this fragment is the one on top.
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /** The trip is finished: the trip-end page opens, and the finish dialog here closes this page. */
    @Override
    public void onTripEnd(String orderId) {
        ActivityProvider provider = ServiceLoader.load(ActivityProvider.class).get();
        // With no provider the trip-end page is skipped, but the finish dialog still shows.
        if (provider != null) {
            startActivity(provider.getTripEndIntent(this, 1, orderId));
        }
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setContent(getString(R.string.order_flow_finish_dialog_content))
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(2).setText(getString(R.string.driver_sdk_i_know)).setDismissOnClick(true).build())
                .build();
        DialogHelper.getInstance().showDialog(this, info, new OrderFinishDialogCallback(this));
    }

    @Override
    public boolean isServingPage() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bottomBar is null when onCreate returned early.
        if (bottomBar != null) {
            bottomBar.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The bottom bar pauses before super.onPause, which is the reverse of the resume order.
        if (bottomBar != null) {
            bottomBar.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The releases run only when order is set, that is, when onCreate ran in full and every
        // component exists.
        super.onDestroy();
        if (order != null) {
            bottomBar.onDestroy();
            serialPresenter.release();
            subPassengerPresenter.release();
            // Unregisters the receiver registered in onCreate, on the same LocalBroadcastManager.
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(verifyReceiver);
            servingManager.release();
            SafetyTipsUtil.hide();
            // The serving session is cleared only when the order is gone from the store. A page
            // destroyed while its order is still in the store leaves the session in place.
            if (OrderStore.getInstance().getOrder(order.mOrderId) == null) {
                servingManager.clearServing();
            }
        }
        // Sent even when onCreate failed, so listeners hear of every finish of this page.
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(new Intent(ServingKeys.Keys.ActionKeys.ACTION_ORDER_SERVING_ACTIVITY_FINISHED));
    }
}
