/*
 * Turns a set-online-status response into feedback for the driver. A failed response that has a
 * message opens a one-button dialog on the top activity, and any other response is dropped
 * silently.
 */
package com.didi.sdk.business.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Hands the online-status answers that other parts got (the order selector's start-off
 * intercept) to the driver: a refusal's message shows in a dialog on the page in front.
 */
public final class OnlineStateServiceHolder {

    private static final OnlineStateServiceHolder INSTANCE = new OnlineStateServiceHolder();

    private OnlineStateServiceHolder() {
    }

    public static OnlineStateServiceHolder getInstance() {
        return INSTANCE;
    }

    public void dispatchResponse(@NonNull OnlineStateServiceProvider.SetOnlineStatusResponse response) {
        // errno 0 counts as success, so nothing is shown. A failure with an empty or null message
        // is also skipped, because the dialog would have no content.
        if (response.errno == 0 || TextUtils.isEmpty(response.errmsg)) {
            return;
        }
        // The one button is labelled with the app's i_know string and closes the dialog on click.
        // The dialog goes to whatever activity the context provider reports as top.
        DialogHelper.getInstance().showDialog(ContextProviderService.getInstance().getTopActivity(),
                new DialogServiceProvider.DialogInfo.Builder()
                        .setContent(response.errmsg)
                        .addButton(new DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                                .setText(ContextProviderService.getInstance().getContext().getString(com.peltelin.driver.R.string.i_know))
                                .setType(2)
                                .setDismissOnClick(true)
                                .build())
                        .build());
    }
}
