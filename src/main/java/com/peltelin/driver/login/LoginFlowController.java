/*
 * Declares the login flow operations: starting and finishing login, logout, login-state and
 * enablement queries, phone number access, and refreshing or clearing the login state. It also
 * declares a nested callback for success or failure.
 */
package com.peltelin.driver.login;

import android.content.Context;

interface LoginFlowController {

    interface LoginCallback {
        void onSuccess();

        /**
         * Callers may pass a null message, as the ID-card result receiver does with result 0.
         */
        void onFailure(int result, String errorMessage);
    }

    void startLogin(Context context);

    void finishLogin(Context context);

    void logout();

    boolean isLoggedIn();

    boolean isLoginEnabled();

    String getPhoneNumber();

    void setPhoneNumber(String phone);

    void startLoginFlow(Context context);

    void refreshLoginState();

    void clearLoginState();

    int getLoginState();
}
