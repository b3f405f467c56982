/*
 * Handles the single button of a one-button dialog built from a button description. The primary
 * click sends the button's tracking event if one is set, reports onPositive to the reporter, opens
 * the button's URL when it is non-empty, and then dismisses the dialog. A secondary click does
 * nothing.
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
 * 单按钮弹窗事件监听。
 */
class SingleButtonDialogListener implements DialogButtonListener {

    final CarStatusManager.StatusListener statusListener;
    final DialogServiceProvider.DialogInfo.DialogButtonInfo buttonInfo;
    /**
     * May be null; reporting is then skipped.
     */
    final DialogServiceProvider.DialogCallback<Object> reporter;
    final BaseRawActivity activity;
    /**
     * Must be non-null, since onPrimaryClick always dismisses it.
     */
    final CommonDialog dialog;

    SingleButtonDialogListener(CarStatusManager.StatusListener statusListener
            , DialogServiceProvider.DialogInfo.DialogButtonInfo buttonInfo
            , DialogServiceProvider.DialogCallback<Object> reporter
            , BaseRawActivity activity, CommonDialog dialog) {
        this.statusListener = statusListener;
        this.buttonInfo = buttonInfo;
        this.reporter = reporter;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPrimaryClick() {
        DialogServiceProvider.DialogInfo.DialogButtonInfo info = buttonInfo;
        // With null info the click only dismisses the dialog.
        if (info != null) {
            DialogServiceProvider.DialogInfo.TrackEvent trackEvent = info.clickEvent;
            if (trackEvent != null) {
                OmegaTracker.getInstance().trackEvent(trackEvent.id, trackEvent.params);
            }
            if (reporter != null) {
                // Unlike the two-button dialog's primary, this single button reports positive; all
                // three arguments are null.
                reporter.onPositive(null, null, null);
            }
            if (!StringUtils.isEmpty(buttonInfo.url)) {
                // The URL is opened before the dialog is dismissed below.
                WebViewServiceProvider.getInstance().openUrl((Context) activity, buttonInfo.url);
            }
        }

        dialog.dismiss();
    }

    @Override
    public void onSecondaryClick() {
    }
}
