/*
 * Supplies the security adapter's user-info callbacks from the current account. Phone, uid and
 * ticket are each read from AccountService on every call, so nothing is cached here and each value
 * follows the account.
 */
package com.peltelin.driver.sdk;

import com.didi.sdk.business.api.AccountService;
import com.didi.security.wireless.adapter.UserInfoAdapter;

final class AccountInfoProvider implements UserInfoAdapter {
    AccountInfoProvider() {
    }

    @Override
    public String getPhone() {
        return AccountService.getInstance().getPhone();
    }

    @Override
    public String getUid() {
        return AccountService.getInstance().getUid();
    }

    @Override
    public String getTicket() {
        return AccountService.getInstance().getTicket();
    }

    /**
     * The init result code is ignored, and no state here depends on it.
     */
    @Override
    public void onInit(int code) {
    }
}
