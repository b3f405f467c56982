/*
 * Drives the trip-end actions for an activity view or a fragment view, and reads the order from
 * the TripEndContract.Presenter it is given. Ending a trip goes through an optional destination
 * reminder dialog, then face verification when the order's face status requires it, then a
 * car-start request or a recorder check; each branch closes the activity and clears the current
 * order. An auto-jump timer can start the same confirm path after a delay, and the discard,
 * confirm and end-trip entry points cancel it first. For activity views, a local receiver for
 * payment broadcasts stays registered while the screen is resumed.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.FaceService;
import com.didi.sdk.business.api.FaceServiceProvider;
import com.didi.sdk.business.api.OnlineStateManager;
import com.didi.sdk.business.api.OnlineStateServiceProvider;
import com.didi.sdk.business.api.WebPageService;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.tools.utils.Schedulers;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.audiorecorder.RecorderManager;
import com.peltelin.driver.gsui.base.ApplicationHolder;
import com.didi.sdk.business.api.ContextProviderService;
import com.peltelin.driver.gsui.orderflow.tripend.TripEndContract;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndActivityView;
import com.peltelin.driver.gsui.orderflow.tripend.view.TripEndFragmentView;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.orderflow.order.state.manager.OrderStateManager;
import com.peltelin.driver.orderflow.tripend.model.TripEndModel;
import com.peltelin.driver.orderflow.tripend.pojo.SoterDetail;
import com.peltelin.driver.sdk.util.StringUtils;

public class TripEndDetailPresenter implements TripEndContract.DetailPresenter {

    private static final String LOG_TAG = "TripEndDetailPresenter -> ";

    private TripEndFragmentView fragmentView;
    /**
     * Set only for an activity view; with a fragment view it stays null, renderOrder cannot be
     * used, and showDestRemindDialog skips the dialog.
     */
    TripEndActivityView activityView;

    private TripEndContract.Presenter dataProvider;

    /**
     * The same instance is registered in onResume and unregistered in onPause, so it must not be
     * replaced between them.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private TripEndContract.DetailView view;

    /**
     * viewType 1 activity 2 fragment
     */
    private int viewType = 0;
    private static final int VIEW_TYPE_ACTIVITY = 1;
    private static final int FACE_REQUIRED_STATUS = 4;
    private static final int DIALOG_BUTTON_STYLE = 2;
    private static final int FACE_RESULT_SUCCESS = 0;

    /**
     * Classifies the view once: an activity view gets type 1 and a fragment view type 2, and each
     * binds this presenter; a null or other view keeps type 0, so onResume and onPause do nothing.
     */
    public TripEndDetailPresenter(TripEndContract.DetailView view, TripEndContract.Presenter provider) {
        if (view != null) {
            this.view = view;
            if (view instanceof TripEndActivityView) {
                viewType = VIEW_TYPE_ACTIVITY;
                activityView = (TripEndActivityView) view;
                activityView.setPresenter(this);

            } else if (view instanceof TripEndFragmentView) {
                viewType = 2;
                fragmentView = (TripEndFragmentView) view;
                fragmentView.setPresenter(this);
            }
        }
        dataProvider = provider;
    }

    /**
     * Kept as one instance so that the delay posted by startAutoJumpTimer can be removed by each
     * end-trip entry point.
     */
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onAutoJumpTimeout();
        }
    };

    private void onAutoJumpTimeout() {
        confirmArrival();
    }

    /**
     * Only valid with a fragment view, since fragmentView is null otherwise; the scene comes from
     * the data provider's default scene.
     */
    public void renderFragmentOrder(@NonNull TripEndModel tripEndDetail) {
        fragmentView.showOrderId(tripEndDetail.getOrderId());
        fragmentView.showDetail(tripEndDetail.getDetail());
        fragmentView.showDetailWithScene(tripEndDetail.getDetail(), getDataProvider().getDefaultScene());
    }


    @Override
    public void onResume() {
        if (viewType == VIEW_TYPE_ACTIVITY) {
            registerPaymentReceiver();
        }
    }

    @Override
    public void onPause() {
        if (viewType == VIEW_TYPE_ACTIVITY) {
            LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext()).unregisterReceiver(receiver);
        }
    }

    public void renderOrder(@NonNull final TripEndModel tripEndDetail) {
        activityView.showSummary(tripEndDetail.getDetail());
        activityView.showOrderId(tripEndDetail.getOrderId());
        activityView.showDetail(tripEndDetail.getDetail());
    }

    @Override
    public TripEndContract.Presenter getDataProvider() {
        return dataProvider;
    }

    private void registerPaymentReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_GET_PAYMENT");
        LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext()).registerReceiver(receiver, filter);
    }

    private void resetOrderState() {
        ServingService.getInstance().getOrderHolder().setCurrentOrder(null);
        OrderStateManager.getInstance().reset();
    }

    @Override
    public void onDiscardClicked() {
        Schedulers.removeTaskFromMainThread(timeoutRunnable);
        showDestRemindDialog(ContextProviderService.getInstance().getContext().getString(R.string.trip_end_order_discard), new FinishCallback() {
            @Override
            public void finishOrContinue() {
                discardOrder();
            }
        });
    }

    private void discardOrder() {
        OnlineStateManager.getInstance().applyRecordConfig((OnlineStateServiceProvider.RecordConfig) null);
        finishActivity();
        resetOrderState();
    }

    @Override
    public void handleEndTrip() {
        Schedulers.removeTaskFromMainThread(timeoutRunnable);
        handleEndTripFace();
    }

    private void handleEndTripFace() {
        SoterDetail.Face face = getDataProvider().getOrder().getFace();
        // With no face data, or a status other than 4, no verification is needed and the trip goes
        // straight to the recorder check.
        if (null == face || face.status != FACE_REQUIRED_STATUS) {
            checkRecorderAndStart();
            return;
        }

        // A guide page takes precedence over verification: it opens on the top activity, and this
        // screen closes without the car or recorder step.
        if (!TextUtils.isEmpty(face.guidePage)) {
            WebPageService.getInstance().openWebPage(ContextProviderService.getInstance()
                            .getTopActivity(),
                    face.guidePage);
            finishActivity();
            resetOrderState();
            return;
        }

        FaceService.getInstance().
                startFaceVerify(new FaceServiceProvider.FaceParams.Builder()
                        .bizCode(face.bizCode)
                        .sessionId(face.faceSession)
                        .build(), faceResult -> handleFaceResult(faceResult));
    }

    private void handleFaceResult(int faceResultCode) {
        // Only code 0 continues; any other code, for example 2, is logged, applies the face-fail
        // record config and closes the screen without the car or recorder step.
        if (faceResultCode == FACE_RESULT_SUCCESS) {
            checkRecorderAndStart();
        } else {
            ApiLogger.getInstance().error(LOG_TAG, "face verify fail, faceResultCode is " + faceResultCode);
            OnlineStateManager.getInstance().applyRecordConfig(OnlineStateServiceProvider.RecordConfig.forFaceVerifyFail());
            finishActivity();
            resetOrderState();
        }
    }

    private void checkRecorderAndStart() {
        Schedulers.removeTaskFromMainThread(timeoutRunnable);

        // If the car is not started, a start request is broadcast and the recorder is not checked;
        // otherwise the check runs only when recording is enabled.
        if (!CarStatusManager.getInstance().isCarStarted()) {
            LocalBroadcastManager.getInstance(ContextProviderService.getInstance().getContext()).sendBroadcast(new Intent("ACTION_START_CAR_REQUEST"));
        } else {
            if (RecorderManager.getInstance().isRecordEnabled()) {
                checkRecorderAndRequest();
            }
        }

        // The screen closes and the order clears at once, without waiting for the recorder check,
        // whose result comes back through handleRecorderResult.
        finishActivity();
        resetOrderState();
    }

    @Override
    public void startAutoJumpTimer() {
        if ((null != getDataProvider())
                && (null != getDataProvider().getOrder())) {
            SoterDetail.Face face = getDataProvider().getOrder().getFace();
            // The timer starts only for a face whose autoJumpIn is at least 1000; a value of 800
            // starts nothing, while 5000 calls confirmArrival after that delay.
            if ((null != face)
                    && (face.autoJumpIn >= 1000)) {
                Schedulers.executeOnceOnMainThreadDelay(
                        timeoutRunnable, face.autoJumpIn);
            }
        }
    }

    /**
     * Reached from the view or from the auto-jump timeout; after the reminder it runs
     * handleEndTrip, which removes the timer again before the face check.
     */
    @Override
    public void confirmArrival() {
        Schedulers.removeTaskFromMainThread(timeoutRunnable);
        showDestRemindDialog(ContextProviderService.getInstance().getContext().getString(R.string.trip_end_order_dest_desc_done),
                new FinishCallback() {
                    @Override
                    public void finishOrContinue() {
                        handleEndTrip();
                    }
                });
    }

    /**
     * Continuation that runs when the reminder dialog returns, or at once when no reminder is
     * shown.
     */
    interface FinishCallback {
        void finishOrContinue();
    }

    /**
     * Uses the order's destRemind text as the dialog content; an empty text or no activity view
     * continues immediately, and any dialog result continues because the listener ignores its
     * arguments.
     */
    private void showDestRemindDialog(String buttonTitle, final FinishCallback finishCallback) {
        String content = "";
        if ((null != getDataProvider())
                && (null != getDataProvider().getOrder().getDetail())) {
            content = getDataProvider().getOrder().getDetail().destRemind;
        }

        if (StringUtils.isEmpty(content)
                || (null == activityView)) {
            finishCallback.finishOrContinue();
        } else {
            DialogServiceProvider.DialogInfo.Builder dialogInfo = buildDialogInfo(buttonTitle, content);
            DialogHelper.getInstance().showDialog(activityView.getActivity(), dialogInfo.build(),
                    (type, buttonId, url) -> finishCallback.finishOrContinue());
        }
    }

    /**
     * A cancelable dialog with one highlighted button of style 2, labelled with the action text.
     */
    private DialogServiceProvider.DialogInfo.Builder buildDialogInfo(String buttonTitle, String content) {
        DialogServiceProvider.DialogInfo.Builder dialogBuilder;
        dialogBuilder = new DialogServiceProvider.DialogInfo.Builder()
                .setContent(content)
                .setCancelable(true);
        dialogBuilder.addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setText(buttonTitle).setHighlight(true).setType(DIALOG_BUTTON_STYLE).build());
        return dialogBuilder;
    }

    /**
     * Returns quietly when the view or its activity is null, so exit paths need no checks of their
     * own.
     */
    private void finishActivity() {
        if (this.view == null
                || this.view.getActivity() == null) {
            return;
        }
        this.view.getActivity().finish();
    }

    /**
     * RecorderCheckTask reads the state through Schedulers.execute and calls back only when
     * permission or the device is missing.
     */
    private void checkRecorderAndRequest() {
        Schedulers.execute(new RecorderCheckTask(this));
    }

    /**
     * kind is 0 for missing permission and 1 for an unavailable device, as RecorderCheckTask sends
     * it; the handling is posted to the main thread as a RecorderResultTask.
     */
    void handleRecorderResult(final int kind) {
        Schedulers.executeOnMainThread(new RecorderResultTask(this, kind));
    }
}
