/*
 * Callback for status-bar data requests: exactly one of onFail or onSuccess gets the result.
 */
package com.peltelin.driver.gsui.orderflow.common.component.statusbar.model;

/**
 * Result of a status-bar data request.
 */
public interface DataCallback<T> {

    void onFail();

    void onSuccess(T data);
}
