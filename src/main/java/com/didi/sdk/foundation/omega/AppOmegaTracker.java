/*
 * App-level tracker registered as the OrderCommon provider: it adds the app name and a global
 * s_app_name to the shared Omega setup, and screens event parameters so business code cannot send
 * s_app_name itself. Page-name lookups return null and page-view calls do nothing.
 */
package com.didi.sdk.foundation.omega;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.OrderCommon;
import com.didi.sdk.business.api.AppInfoService;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.Map;

@com.didichuxing.foundation.spi.annotation.ServiceProvider(value = OrderCommon.class)
public class AppOmegaTracker extends BaseOmegaTracker {

    /**
     * Both values are set before super.initOmega, which ends with OmegaSDK.init.
     */
    @Override
    protected void initOmega(@NonNull Context context) {
        // 设置应用名
        OmegaSDK.setAppName("com.example.driver.fictitious");
        OmegaSDK.putGlobalKV("s_app_name", AppInfoService.getInstance()
                .getAppName());
        super.initOmega(context);
    }


    @Override
    public void trackEvent(String key, String label, Map<String, Object> tag) {
        // Screening runs on the caller's thread before the base class queues the event, so a
        // debug-build exception reaches the caller; the base one- and two-argument overloads call
        // this method and are screened too.
        stripAppName(tag);
        super.trackEvent(key, label, tag);
    }

    @Override
    public void trackRealtimeEvent(String key, String label, Map<String, Object> tag) {
        stripAppName(tag);
        super.trackRealtimeEvent(key, label, tag);
    }

    // s_app_name 由全局参数设置，业务参数中不允许携带
    private static void stripAppName(@Nullable Map<String, Object> tag) {
        // A null map passes. In release builds the key is removed from the caller's own map, e.g.
        // {s_app_name=x, a=1} becomes {a=1} before tracking.
        if (tag != null && tag.containsKey("s_app_name")) {
            if (AppInfoService.getInstance().isDebug()) {
                throw new IllegalArgumentException("The biz param(s_app_name ~ "
                        + tag.get("s_app_name") + ") is not allowed.");
            } else {
                tag.remove("s_app_name");
            }
        }
    }

    @Override
    public String getCurrentPageName() {
        return null;
    }

    @Override
    public String getPageName(Activity activity) {
        return null;
    }

    @Override
    public String getPageName(Fragment fragment) {
        return null;
    }

    @Override
    public void trackPageView(Activity activity, @Nullable Map<String, Object> args) {

    }

    @Override
    public void trackPageView(Fragment fragment) {

    }

    @Override
    public void trackPageView(Activity activity) {

    }

    @Override
    public void trackPageView(Fragment fragment, @Nullable Map<String, Object> args) {

    }

    @Override
    public void trackPageView(String fragmentName) {

    }

    @Override
    public void trackPageView(String key, @Nullable Map<String, Object> args) {

    }

}
