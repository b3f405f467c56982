/*
 * Forwards a tap on PrivacyShowDialog's link hint to its PrivacyCallback onLinkClick, ignored when
 * no callback is set.
 */
package com.peltelin.driver.ui;

import android.view.View;

class LinkHintClickListener implements View.OnClickListener {
    final PrivacyShowDialog dialog;

    LinkHintClickListener(PrivacyShowDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onLinkClick();
        }
    }
}
