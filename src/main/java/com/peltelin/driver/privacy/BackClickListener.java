/*
 * Back-button handler for PrivacyWebActivity: steps back through the web view's history when
 * possible, otherwise finishes the activity, including when no web view exists.
 */
package com.peltelin.driver.privacy;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PrivacyWebActivity activity;

    BackClickListener(PrivacyWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.webView == null || !this.activity.webView.canGoBack()) {
            this.activity.finish();
        } else {
            this.activity.webView.goBack();
        }
    }
}
