/*
 * Opens the page at the stored url through the shared web view service on any click, passing the
 * service-rule string resource along with the activity and url.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

import com.didi.sdk.business.api.WebViewServiceProvider;
import com.peltelin.driver.R;

class AboutRuleClickListener implements View.OnClickListener {
    final AboutActivity activity;
    final String url;
    AboutRuleClickListener(AboutActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    public void onClick(View v) {
        WebViewServiceProvider.getInstance().openWebPage(activity, url, activity.getString(R.string.settings_about_serve_rule));
    }
}
