/*
 * Plain Activity that shows the privacy-policy page in a WebView. onCreate sets the layout, wires
 * the back button to BackClickListener, installs PrivacyWebViewClient to handle navigation, and
 * then loads the address from UrlConfig.
 */
package com.peltelin.driver.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.didi.sdk.business.api.UrlConfig;
import com.peltelin.driver.R;

/**
 * Shows the privacy policy page. Links go to the privacy router first; back steps through the
 * page history before it closes the screen.
 */
public class PrivacyWebActivity extends Activity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shell_activity_privacy_web);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        webView = findViewById(R.id.web_view);
        // The client is installed before loadUrl so that the very first load already goes through
        // it.
        webView.setWebViewClient(new PrivacyWebViewClient(this));
        webView.loadUrl(UrlConfig.getInstance().getPrivacyPolicyUrl());
    }
}
