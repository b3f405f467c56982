/*
 * SPI-registered implementation of BroadOrderServiceProvider. Most calls delegate to the
 * BroadOrderManager singleton and its hub, and intent results go to BroadOrderViewHelper. setState
 * writes a static field on ManualStatusFilter. computeKey returns zero for any input, and the
 * page-tag provider gives null tags for every page.
 */
package com.didi.sdk.business.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.OrderCommon;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderConfig;
import com.didi.sdk.business.broadorder.fiveywucahl.ManualStatusFilter;
import com.didi.sdk.business.broadorder.view.helper.BroadOrderViewHelper;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.math.BigInteger;

@ServiceProvider(BroadOrderServiceProvider.class)
public class BroadOrderServiceImpl implements BroadOrderServiceProvider {
    /**
     * Returns null for any activity or fragment, so no page gets a tag.
     */
    private static class EmptyTagProvider implements OrderCommon.PageTagProvider {
        @Override
        public String getTag(Activity activity) {
            return null;
        }

        @Override
        public String getTag(Fragment fragment) {
            return null;
        }
    }

    /**
     * One shared instance is returned on every getDriverState call.
     */
    private final OrderCommon.PageTagProvider callback = new EmptyTagProvider();

    @Override
    public boolean isEnabled() {
        // Enabled exactly when the manager currently holds an order.
        return BroadOrderManager.getInstance().hasCurrentOrder();
    }

    @Override
    public OrderConfig getOrderConfig() {
        return BroadOrderManager.getInstance().getBroadOrderHub().getCurrentOrder();
    }

    @Override
    public LiveData<OrderConfig> getConfigLiveData() {
        return BroadOrderManager.getInstance().getBroadOrderHub().getOrderLiveData();
    }

    @Override
    public boolean handleActivity(Activity activity) {
        return BroadOrderManager.getInstance().isAllowedOn(activity);
    }

    @Override
    public boolean handleResult(@NonNull Fragment activity, @Nullable Intent intent) {
        return BroadOrderViewHelper.handleIntent(activity, intent);
    }

    @Override
    public BigInteger computeKey(OrderConfig order, int extra) {
        // Returns zero for any order and extra value.
        return BigInteger.ZERO;
    }

    @Override
    public void setState(int status) {
        // Written to a static field, so all readers of ManualStatusFilter share it until the next
        // call.
        ManualStatusFilter.sManualListenState = status;
    }

    @NonNull
    @Override
    public OrderCommon.PageTagProvider getDriverState() {
        return callback;
    }
}
