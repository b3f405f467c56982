/*
 * Answers MessageProvider requests by fetching the driver's running order. The callback is wrapped
 * in DriverServingProvider.CallbackAdapter before it is handed to the fetcher. Each request starts
 * a fresh fetch; nothing is cached here.
 */
package com.peltelin.driver.provider;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.serving.MessageProvider;
import com.peltelin.driver.orderflow.common.util.RunningOrderFetcher;

/**
 * The guide message is the driver's unfinished order, asked from the server.
 */
class DriverMessageProvider implements MessageProvider {

    final DriverServingProvider provider;

    DriverMessageProvider(DriverServingProvider provider) {
        this.provider = provider;
    }

    @Override
    public void requestMessage(@NonNull Callback callback) {
        RunningOrderFetcher.fetchRunningOrder(new DriverServingProvider.CallbackAdapter(callback));
    }
}
