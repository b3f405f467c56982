/*
 * Writes the driver's uid, phone, token and business id into the AccountService store under their
 * keys; the class has only static members and a private constructor.
 */
package com.peltelin.driver.login;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;

/**
 * Keeps the signed-in driver's login info in the account store.
 */
public final class LoginHelper {

    /** Key of the driver's business id in {@link AccountService#STORE}. */
    public static final String KEY_BUSINESS_ID = "business_id";

    private LoginHelper() {
    }

    /** Stores uid, phone, token and business id of the signed-in driver. */
    public static void saveLoginInfo(String uid, String phone, String token, int businessId) {
        // Each value overwrites only its own key; other keys in the store, such as the driver and
        // city ids, stay as they were.
        KVStorageServiceProvider.Storage store = KVStorageService.getInstance().getStorage(AccountService.STORE);
        store.putString(AccountService.KEY_UID, uid);
        store.putString(AccountService.KEY_PHONE, phone);
        store.putString(AccountService.KEY_TOKEN, token);
        store.putInt(KEY_BUSINESS_ID, businessId);
    }
}
