/*
 * Builds the main page on first creation only. It adds HomeFragment and prepares the banner with a
 * callback that hands over this page and its fragment manager. It then asks the serving service to
 * restore a running order, refreshes the on/off duty status and starts the background float
 * window. A recreated page skips all of these and relies on the restored fragment; onDestroy
 * cancels the banner before the base teardown.
 */
package com.peltelin.driver.gsui.main;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.R;
import com.didi.sdk.business.api.serving.ServingService;
import com.peltelin.driver.assistantwindow.BackgroundFloatWindowHelper;
import com.peltelin.driver.home.banner.HomeBanner;
import com.peltelin.driver.home.component.mainview.HomeFragment;
import com.peltelin.driver.homepage.manager.CarStatusManager;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The driver's main page: the home title (personal centre, message box) over the home feed, the
 * control panel (on/off duty, mode settings, state check) under it, and the marketing popup once
 * the running-order check finds no order to go back to.
 */
public class MainActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home page's own title (HomeTitleView) stands in the layout instead of the title bar.
        titleBarEnabled = false;
        setContentView(R.layout.shell_activity_main);
        // The home feed fills the home area; it is added once and kept across recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_home_container, new HomeFragment())
                    .commit();
            // The banner only needs a host here; its outcome callbacks just write log lines.
            HomeBanner.prepareShow(new BannerCallback());
            ServingService.getInstance().restoreRunningOrder();
            // The on/off duty state the server keeps, applied by OnlineStateCallback.
            CarStatusManager.getInstance().refreshStatus();
            BackgroundFloatWindowHelper.getInstance().start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the base teardown, while the page is still whole.
        HomeBanner.cancelShow();
        super.onDestroy();
    }

    /** The popup's host: this page and its fragment manager. */
    private final class BannerCallback implements HomeBanner.Callback {

        @Override
        public Context getContext() {
            // The page itself serves as the popup's context.
            return MainActivity.this;
        }

        @Override
        public FragmentManager getFragmentManager() {
            return getSupportFragmentManager();
        }

        @Override
        public void onSucceed() {
            // Each outcome only writes an info line tagged MainActivity.
            ApiLogger.getInstance().info("MainActivity", "home banner: no popup this time");
        }

        @Override
        public void onFail() {
            ApiLogger.getInstance().info("MainActivity", "home banner: popup shown");
        }

        @Override
        public void onDismiss() {
            ApiLogger.getInstance().info("MainActivity", "home banner: popup closed");
        }
    }
}
