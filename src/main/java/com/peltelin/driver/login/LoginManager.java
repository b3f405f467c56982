package com.peltelin.driver.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.gsui.fiveoiwejuas.AuthApi;
import com.peltelin.driver.nmodel.NLoginResponse;

/**
 * The driver login after sign-in: sends the passport token with the driver's (encrypted) ID card
 * number to the server. A login that passes stores the driver's account and tells the app.
 * Answers come on the main thread, as the net layer gives them.
 */
public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    private LoginManager() {
    }

    /**
     * Checks the ID card number of the driver with the token. For a login (isForLogin) a pass also
     * signs the driver in.
     */
    public void validateIdCard(final String driverId, final String token, String encryptedIdCard,
                               final String phone, final boolean isForLogin,
                               final ValidateIdCardCallback callback) {
        new AuthApi().login(token, encryptedIdCard, new NetListener<NLoginResponse>() {
            @Override
            public void onSuccess(String tag, NLoginResponse response) {
                if (response == null || response.errno != 0) {
                    onFailure(tag, response);
                    return;
                }
                if (isForLogin) {
                    signIn(driverId, token, phone, response == null ? null : response.data);
                }
                callback.onSuccess();
            }

            @Override
            public void onFailure(String tag, BaseNetResponse response) {
                callback.onFailure(response == null ? -1 : response.errno,
                        response == null ? null : response.errmsg);
            }
        });
    }

    /** Stores the account of the login answer and sends the login broadcast. */
    void signIn(String driverId, String token, String phone, NLoginResponse.Data data) {
        String uid = data != null && !TextUtils.isEmpty(data.uid) ? data.uid : driverId;
        String sessionToken = data != null && !TextUtils.isEmpty(data.token) ? data.token : token;
        String driverPhone = data != null && !TextUtils.isEmpty(data.phone) ? data.phone : phone;
        LoginHelper.saveLoginInfo(uid, driverPhone, sessionToken, data == null ? 0 : data.business_id);
        if (data != null) {
            KVStorageService.getInstance().getStorage(AccountService.STORE)
                    .putLong(AccountService.KEY_DRIVER_ID, data.driver_id);
            KVStorageService.getInstance().getStorage(AccountService.STORE)
                    .putInt(AccountService.KEY_CITY_ID, data.city_id);
        }
        Context context = ContextProviderService.getInstance().getContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(AccountService.ACTION_LOGIN_SUCCESS));
    }

    /**
     * Result of the ID card check.
     */
    public interface ValidateIdCardCallback {
        void onSuccess();

        void onFailure(int errorNo, String errorMsg);
    }
}
