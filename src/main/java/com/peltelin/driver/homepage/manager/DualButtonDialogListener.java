/*
 * Handles clicks on a two-button dialog built from per-button descriptions. Each click reads its
 * button's info, sends that button's tracking event if one is set, notifies the reporter, opens
 * the button's URL in a web view when it is non-empty, and then dismisses the dialog. The primary
 * button reports through the reporter's onNegative and the secondary through onPositive.
 */
package com.peltelin.driver.homepage.manager;

import android.content.Context;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.WebViewServiceProvider;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.util.StringUtils;
import com.peltelin.driver.sdk.widget.dialog.CommonDialog;
import com.peltelin.driver.sdk.widget.dialog.DialogButtonListener;
import com.didi.sdk.business.api.OmegaTracker;

/**
 * 双按钮弹窗事件监听。
 */
class DualButtonDialogListener implements DialogButtonListener {

    final CarStatusManager.StatusListener statusListener;
    final DialogServiceProvider.DialogInfo.DialogButtonInfo primaryButtonInfo;
    /**
     * May be null; reporting is then skipped while tracking and URL opening still happen.
     */
    final DialogServiceProvider.DialogCallback<Object> reporter;
    final BaseRawActivity activity;
    /**
     * Must be non-null, because both click handlers dismiss it whatever the button info holds.
     */
    final CommonDialog dialog;
    final DialogServiceProvider.DialogInfo.DialogButtonInfo secondaryButtonInfo;

    DualButtonDialogListener(CarStatusManager.StatusListener statusListener
            , DialogServiceProvider.DialogInfo.DialogButtonInfo primaryButtonInfo
            , DialogServiceProvider.DialogCallback<Object> reporter
            , BaseRawActivity activity, CommonDialog dialog
            , DialogServiceProvider.DialogInfo.DialogButtonInfo secondaryButtonInfo) {
        this.statusListener = statusListener;
        this.primaryButtonInfo = primaryButtonInfo;
        this.reporter = reporter;
        this.activity = activity;
        this.dialog = dialog;
        this.secondaryButtonInfo = secondaryButtonInfo;
    }

    @Override
    public void onPrimaryClick() {
        // Null button info skips tracking, reporting and URL opening, but the dialog below is
        // still dismissed.
        DialogServiceProvider.DialogInfo.DialogButtonInfo info = primaryButtonInfo;
        if (info != null) {
            DialogServiceProvider.DialogInfo.TrackEvent trackEvent = info.clickEvent;
            if (trackEvent != null) {
                OmegaTracker.getInstance().trackEvent(trackEvent.id, trackEvent.params);
            }
            if (reporter != null) {
                // Primary maps to onNegative, the mirror of onSecondaryClick; all three arguments
                // are passed as null.
                reporter.onNegative(null, null, null);
            }
            if (!StringUtils.isEmpty(primaryButtonInfo.url)) {
                // The activity is cast to Context so the web view opens from the dialog's host
                // screen.
                WebViewServiceProvider.getInstance().openUrl((Context) activity, primaryButtonInfo.url);
            }
        }

        // Runs on every click, so the dialog always closes after a primary press.
        dialog.dismiss();
    }

    @Override
    public void onSecondaryClick() {
        DialogServiceProvider.DialogInfo.DialogButtonInfo info = secondaryButtonInfo;
        if (info != null) {
            DialogServiceProvider.DialogInfo.TrackEvent trackEvent = info.clickEvent;
            if (trackEvent != null) {
                OmegaTracker.getInstance().trackEvent(trackEvent.id, trackEvent.params);
            }
            if (reporter != null) {
                // Secondary maps to onPositive, again with null arguments.
                reporter.onPositive(null, null, null);
            }
            if (!StringUtils.isEmpty(secondaryButtonInfo.url)) {
                WebViewServiceProvider.getInstance().openUrl((Context) activity, secondaryButtonInfo.url);
            }
        }

        // Dismissal happens after the URL is opened.
        dialog.dismiss();
    }
}
