/*
 * Opens the customer-service web page at the configured service URL; a null context does nothing.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;

import com.didi.sdk.business.api.UrlConfig;
import com.didi.sdk.business.api.WebPageService;

/**
 * The way to customer service.
 */
public final class CustomerServiceUtils {

    private CustomerServiceUtils() {
    }

    /** Opens the customer-service page. */
    public static void openCustomerService(Context context) {
        if (context == null) {
            return;
        }
        // The URL is read from the config at call time and opened with the caller's context.
        WebPageService.getInstance().openWebPage(context, UrlConfig.getInstance().getServiceUrl());
    }
}
