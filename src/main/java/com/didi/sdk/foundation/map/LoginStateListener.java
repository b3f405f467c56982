/*
 * Restarts the map settings with the account's current uid, token and phone each time a login is
 * reported; logout notifications do nothing.
 */
package com.didi.sdk.foundation.map;

import com.didi.sdk.business.api.AccountService;

final class LoginStateListener implements AccountService.OnLoginStateChangedListener {

    LoginStateListener() {
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        if (isLogin) {
            AccountService accountService = AccountService.getInstance();
            MapHelper.startMapSetting(accountService.getUid(),
                    accountService.getToken(), accountService.getPhone());
        }
    }

}
