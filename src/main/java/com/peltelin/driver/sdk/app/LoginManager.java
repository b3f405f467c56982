/*
 * Singleton that ends the session in three steps: it removes the token from the account store,
 * shows the kick-off text as a toast, and broadcasts ACTION_LOGOUT_SUCCESS locally with the
 * bundle's extras. The broadcast is sent only when ContextProviderService has a context.
 */
package com.peltelin.driver.sdk.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.KVStorageService;
import com.peltelin.driver.util.ToastUtil;

/**
 * Ends the driver's session when the server no longer accepts it.
 */
public final class LoginManager {

    /** Extra of the kick-off bundle: the text shown to the driver. */
    public static final String KEY_LOGIN_OUT_TEXT = "login_out_text";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    private LoginManager() {
    }

    /**
     * Drops the session token, shows the bundle's login_out_text and sends the logout broadcast
     * (with the bundle as extras), on which the open pages close.
     */
    public void kickOff(Bundle bundle) {
        // The token goes first, so it is already gone when the broadcast receivers react.
        KVStorageService.getInstance().getStorage(AccountService.STORE).remove(AccountService.KEY_TOKEN);
        // A null bundle passes null text to ToastUtil.show.
        ToastUtil.show(bundle == null ? null : bundle.getString(KEY_LOGIN_OUT_TEXT));
        Context context = ContextProviderService.getInstance().getContext();
        // Without a context no broadcast is sent, although the token has already been removed.
        if (context != null) {
            Intent intent = new Intent(AccountService.ACTION_LOGOUT_SUCCESS);
            if (bundle != null) {
                // Copies every extra, so the receivers also find login_out_text.
                intent.putExtras(bundle);
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
