/*
 * Bottom dialog with a message formatted with the app name and two buttons. Look-again reports
 * onConfirm and exit reports onCancel, both to the inherited listener, which the caller sets with
 * setListener.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.widget.TextView;

import com.didi.sdk.business.api.AppInfoService;
import com.peltelin.driver.R;

public class PrivacyRetainDialog extends BaseDialog {
    private DidiButton exitButton;
    private TextView contentText;
    private DidiButton lookAgainButton;

    public PrivacyRetainDialog(Context context) {
        super(context);
    }

    @Override
    protected void initViews() {
        lookAgainButton = findViewById(R.id.btn_look_again);
        exitButton = findViewById(R.id.btn_exit_app);
        contentText = findViewById(R.id.content);
        // The app name fills the resource's format argument each time the dialog is created.
        contentText
                .setText(getContext().getResources()
                        .getString(R.string.driver_privacy_retain_content,
                                AppInfoService.getInstance().getAppName()));
    }

    @Override
    protected void bindListeners() {
        lookAgainButton.setOnClickListener(new LookAgainClickListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));
    }

    @Override
    int getLayoutId() {
        return R.layout.driver_sdk_privacy_retain;
    }
}
