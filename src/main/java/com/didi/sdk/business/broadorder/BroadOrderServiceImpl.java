package com.didi.sdk.business.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.fivecdnlpjikf;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.OrderCommon;
import com.didi.sdk.business.api.broadorder.BroadOrderServiceProvider;
import com.didi.sdk.business.api.broadorder.model.BroadOrderInfo;
import com.didi.sdk.business.broadorder.fiveywucahl.ManualStatusFilter;
import com.didi.sdk.business.broadorder.view.helper.BroadOrderViewHelper;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.math.BigInteger;

/**
 * Adapts BroadOrderManager to the provider interface.
 */
@ServiceProvider(BroadOrderServiceProvider.class)
public class BroadOrderServiceImpl implements BroadOrderServiceProvider {
    /**
     * Both overloads return null, so no page gets a tag.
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

    private final OrderCommon.PageTagProvider callback = new EmptyTagProvider();

    @Override
    public boolean isEnabled() {
        // Enabled only while there is a current order.
        return BroadOrderManager.getInstance().hasCurrentOrder();
    }

    @Override
    public BroadOrderInfo getCurrentOrder() {
        return BroadOrderManager.getInstance().getBroadOrderHub().getCurrentOrder();
    }

    @Override
    public LiveData<BroadOrderInfo> getConfigLiveData() {
        return BroadOrderManager.getInstance().getBroadOrderHub().getOrderLiveData();
    }

    @Override
    public boolean handleActivity(Activity activity) {
        return BroadOrderManager.getInstance().handleActivity(activity);
    }

    @Override
    public boolean handleIntent(@NonNull fivecdnlpjikf activity, @Nullable Intent intent) {
        return BroadOrderViewHelper.handleIntent(activity, intent);
    }

    @Override
    public BigInteger getOrderKey(BroadOrderInfo order, int extra) {
        // Ignores both arguments; every order yields the same key.
        return BigInteger.ZERO;
    }

    @Override
    public void setManualStatus(int status) {
        // Writes a static field, so the value is shared by every user of ManualStatusFilter.
        ManualStatusFilter.status = status;
    }

    @NonNull
    @Override
    public OrderCommon.PageTagProvider getDriverState() {
        // The same empty provider is returned each time; it is never null.
        return callback;
    }
}
