/*
 * Hands the SDK the application, its context and the activity on top. Each call delegates to
 * DriverApplication or BaseRawActivity and keeps no state of its own.
 */
package com.peltelin.driver.provider;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.AppContextService;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;
import com.peltelin.driver.sdk.DriverApplication;

/**
 * 应用上下文对象，用于获取应用的基本信息。
 */
@ServiceProvider(value = AppContextService.class)
public class AppContextProvider implements AppContextService {

    @NonNull
    @Override
    public Application getApplication() {
        return DriverApplication.getInstance().getApplication();
    }

    @NonNull
    @Override
    public Context getContext() {
        return DriverApplication.getInstance().getApplicationContext();
    }

    /**
     * May return null when no BaseRawActivity is currently on top.
     */
    @Nullable
    @Override
    public FragmentActivity getCurrentActivity() {
        return BaseRawActivity.getTopActivity();
    }
}
