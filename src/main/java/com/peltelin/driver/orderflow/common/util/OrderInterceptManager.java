/*
 * Lazily created singleton that forwards an intercept request for an activity and order id to
 * OrderInterceptService. getInstance is synchronized so concurrent first calls share one instance,
 * and startIntercept does nothing when either argument is null.
 */
package com.peltelin.driver.orderflow.common.util;

import android.app.Activity;

import com.peltelin.driver.sdk.service.OrderInterceptService;

public final class OrderInterceptManager {

    private static OrderInterceptManager instance;

    private OrderInterceptManager() {
    }

    public static synchronized OrderInterceptManager getInstance() {
        if (instance == null) {
            instance = new OrderInterceptManager();
        }
        return instance;
    }

    /**
     * 开始拦截流程
     *
     * @param activity Activity
     * @param orderId  订单ID
     */
    public void startIntercept(Activity activity, String orderId) {
        if (activity == null || orderId == null) {
            return;
        }
        OrderInterceptService.getInstance().intercept(activity, orderId);
    }

}
