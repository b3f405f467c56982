/*
 * Bottom dialog with a title and body formatted with the app name, a link hint, and agree and
 * disagree buttons. Agree and disagree report to the inherited DialogListener as onConfirm and
 * onCancel. The link hint goes to the separate PrivacyCallback, so callers set both through
 * setListener and setCallback.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.widget.TextView;

import com.didi.sdk.business.api.AppInfoService;
import com.peltelin.driver.R;

public class PrivacyShowDialog extends BaseDialog {
    private DidiButton disagreeButton;
    private TextView contentText;
    /**
     * Package-visible so LinkHintClickListener can read it; when it is null, link taps are
     * ignored.
     */
    PrivacyCallback callback;
    private DidiButton agreeButton;
    private DidiTextView linkHint;
    private TextView titleText;

    public PrivacyShowDialog(Context context) {
        super(context);
    }

    public void setCallback(PrivacyCallback privacyCallback) {
        this.callback = privacyCallback;
    }

    @Override
    protected void initViews() {
        titleText = (findViewById(R.id.titleTv));
        titleText.setText(getContext().getResources().getString(R.string.driver_privacy_agree_title, AppInfoService.getInstance().getAppName()));
        contentText = (findViewById(R.id.contentTv));
        // The body string takes two format arguments: the app name and a fixed literal.
        contentText.setText(getContext().getResources().getString(R.string.driver_privacy, AppInfoService.getInstance().getAppName(), "代步"));
        linkHint = (DidiTextView) findViewById(R.id.link_hint);
        agreeButton = (DidiButton) findViewById(R.id.btn_agree);
        disagreeButton = (DidiButton) findViewById(R.id.btn_disagree);
    }

    @Override
    protected void bindListeners() {
        linkHint.setOnClickListener(new LinkHintClickListener(this));
        agreeButton.setOnClickListener(new AgreeClickListener(this));
        disagreeButton.setOnClickListener(new DisagreeClickListener(this));
    }

    @Override
    int getLayoutId() {
        return R.layout.driver_sdk_privacy_show;
    }
}
