/*
 * Runs the driver's ID card checks. At login it asks the server through AuthApi whether the
 * token's driver must give the ID card number, and hands the answer to a ValidateIdCardHandler.
 * Before going on duty it opens the ID card check screen for the signed-in account. The helper is
 * a single instance built eagerly and has no state of its own.
 */
package com.peltelin.driver.login;

import android.content.Context;

import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.unifylogin.api.LoginStore;
import com.peltelin.driver.gsui.fiveoiwejuas.AuthApi;
import com.peltelin.driver.login.view.ValidateIdCardActivity;

/**
 * The driver's own login checks, run by the sign-in SDK's login interceptor once the SDK has
 * signed the driver in with the passport.
 */
public final class DriverLoginHelper {

    private static final String TAG = "DriverLoginHelper";

    private static final DriverLoginHelper INSTANCE = new DriverLoginHelper();

    public static DriverLoginHelper getInstance() {
        return INSTANCE;
    }

    private DriverLoginHelper() {
    }

    /**
     * Asks the server whether the driver of the passport token must enter the ID card number: if
     * so the ID card check screen takes it and logs in, otherwise the driver is logged in with the
     * token alone. The listener hears the result.
     */
    public void interceptLogin(String uid, String funcType, String token, InterceptResultListener listener) {
        ApiLogger.getInstance().info(TAG, "interceptLogin uid=" + uid + " funcType=" + funcType);
        // A null token goes to the server as an empty string, while the handler keeps the original
        // token; the phone comes from the sign-in SDK's LoginStore.
        new AuthApi().checkIdCardStatus(token == null ? "" : token,
                new ValidateIdCardHandler(uid, token, LoginStore.getInstance().getPhone(), listener));
    }

    /**
     * The server wants the signed-in driver's ID card number before he goes on duty: the ID card
     * check screen asks for it, and {@link DriverLoginHelper$5} hears whether it passed.
     */
    public void validateIdCardForOnline(Context context) {
        AccountService account = AccountService.getInstance();
        // The result receiver is registered before the screen starts, so it is in place whenever
        // the screen reports. The last argument is false here, while the login path passes true.
        ValidateIdCardActivity.registerResultReceiver(new DriverLoginHelper$5(this));
        ValidateIdCardActivity.start(context, account.getUid(), account.getToken(), account.getPhone(), false);
    }
}
