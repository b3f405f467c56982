// PROVISIONAL: owned by screens
package com.peltelin.driver.login;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;

/**
 * Keeps the signed-in driver's login info where {@link AccountService} reads it.
 */
public final class LoginHelper {

    private LoginHelper() {
    }

    public static void saveLoginInfo(String uid, String phone, String token, int businessId) {
        KVStorageServiceProvider.Storage store = KVStorageService.getInstance().getStorage(AccountService.STORE);
        store.putString(AccountService.KEY_UID, uid);
        store.putString(AccountService.KEY_PHONE, phone);
        store.putString(AccountService.KEY_TOKEN, token);
        store.putInt("driver_business_id", businessId);
    }
}
