/*
 * Handles a failed recorder check by its kind. Kind 0 queues a two-button business dialog whose
 * settings button opens the recorder's permission settings. Any other kind reports a microphone
 * error, with the current online state, to RecorderManager's dispatcher.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import android.content.Context;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.business.api.BusinessBubbleManager;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.audiorecorder.RecorderManager;
import com.peltelin.driver.homepage.manager.CarStatusManager;

/**
 * Runs on the main thread with the failed recorder check, after the trip-end page has closed: a
 * missing microphone permission is asked for on the home page (a business dialog whose confirm
 * opens the system settings), an unavailable microphone is reported to the recording service's
 * callbacks.
 */
class RecorderResultTask implements Runnable {

    final TripEndDetailPresenter presenter;
    /**
     * 0 selects the permission dialog; every other value selects the error report.
     */
    final int kind;

    RecorderResultTask(TripEndDetailPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            // The second argument is 1 while CarStatusManager reports online and 0 otherwise.
            RecorderManager.getInstance().getDispatcher().notifyError(null,
                    CarStatusManager.getInstance().isOnline() ? 1 : 0, AudioRecordManager.ERROR_MICROPHONE);
            return;
        }
        // The context comes from ContextProviderService, not from the presenter's page, and also
        // serves the settings call in the button handler.
        final Context context = ContextProviderService.getInstance().getContext();
        // Button type 2 is the settings button and type 1 is cancel; both dismiss the dialog on
        // click.
        DialogServiceProvider.DialogInfo info = new DialogServiceProvider.DialogInfo.Builder()
                .setTitle(context.getString(R.string.pls_allow_record_permission))
                .setContent(context.getString(R.string.record_auto_end_off_tips))
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(2).setText(context.getString(R.string.go_to_settings_page)).setDismissOnClick(true).build())
                .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                        .setType(1).setText(context.getString(R.string.cancel)).setDismissOnClick(true).build())
                .build();
        BusinessBubbleManager.getInstance().addBusinessDialog(info, (buttonType, schemeType, key) -> {
            // Only type 2 acts; cancel or any other type just closes the dialog.
            if (buttonType == 2) {
                RecorderManager.getInstance().openPermissionSettings(context);
            }
        });
    }
}
