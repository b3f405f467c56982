/*
 * Implements the order selector service contract and is marked with ServiceProvider under the
 * OrderSelectorServiceProvider interface. show passes only the context on and starts the selector
 * activity. getDiversion hands back one page-tag provider, built in the constructor and kept for
 * the instance's lifetime.
 */
package com.didi.sdk.business.orderselector;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.OrderCommon;
import com.didi.sdk.business.api.orderselector.OrderSelectorServiceProvider;
import com.didi.sdk.business.orderselector.view.OrderSelectorActivity;
import com.didichuxing.foundation.service.annotation.ServiceProvider;

/**
 * Registered as the service implementation: show opens the order selector screen; every
 * resolver call returns null.
 */
@ServiceProvider(value = OrderSelectorServiceProvider.class)
public class OrderSelectorServiceProviderImpl implements OrderSelectorServiceProvider {

    /**
     * Created once per instance, so every getDiversion call returns the same object.
     */
    private final OrderCommon.PageTagProvider callback;

    public OrderSelectorServiceProviderImpl() {
        callback = new NoOpCallback();
    }

    @NonNull
    @Override
    public OrderCommon.PageTagProvider getDiversion() {
        return callback;
    }

    /** Opens the order selector screen; the arguments choose nothing more on it. */
    @Override
    public void show(int eventType, Context context, String orderId, @Nullable String userId,
                            @Nullable String token, @Nullable String extra) {
        OrderSelectorActivity.actionStart(context);
    }

    /**
     * Page-tag provider that gives no tag for either an Activity or a Fragment.
     */
    private static class NoOpCallback implements OrderCommon.PageTagProvider {

        @Override
        public String getTag(Activity activity) {
            return null;
        }

        @Override
        public String getTag(Fragment fragment) {
            return null;
        }
    }
}
