/*
 * Declares the service contract, marked with @Service, that BroadOrderServiceHolder looks up
 * through InstanceFactory and forwards each call to.
 */
package com.didi.sdk.business.api.broadorder;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.api.OrderCommon;
import com.didi.sdk.business.api.broadorder.fiveoiwejuas.OrderConfig;
import com.didichuxing.foundation.service.annotation.Service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigInteger;

@Service()
public interface BroadOrderServiceProvider {

    enum OrderFilteringPolicy {DISCARD}

    /**
     * RUNTIME retention keeps OrderFilter readable through reflection, and the TYPE target limits
     * it to type declarations; DISCARD is its only policy value.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    @interface OrderFilter {
        OrderFilteringPolicy policy();
    }

    boolean isEnabled();

    OrderConfig getOrderConfig();

    BigInteger computeKey(OrderConfig config, int size);

    LiveData<OrderConfig> getConfigLiveData();

    boolean handleActivity(Activity activity);

    /**
     * fragment must not be null, but data may be.
     */
    boolean handleResult(@NonNull Fragment fragment, @Nullable Intent data);

    void setState(int state);

    @NonNull
    OrderCommon.PageTagProvider getDriverState();
}
