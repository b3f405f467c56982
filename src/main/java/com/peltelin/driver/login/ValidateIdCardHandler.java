/*
 * Holds the uid, token and phone the login started with and passes them to whichever step the
 * server's answer picks. The callback is the InterceptResultListener that reports to the sign-in
 * SDK.
 */
package com.peltelin.driver.login;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.login.view.ValidateIdCardActivity;
import com.peltelin.driver.nmodel.NCheckIdStatusResponse;

/**
 * Answer of the ID card status check at login. When the server needs the number, the ID card
 * check screen opens and its result comes back through {@link DriverLoginHelper$2$1}; otherwise
 * the driver is logged in with the token alone. Either way the callback hears the result.
 */
final class ValidateIdCardHandler implements NetListener<NCheckIdStatusResponse> {

    /** need_id_card when the driver must enter the ID card number. */
    static final int NEED_ID_CARD = 1;

    final String uid;
    final String token;
    final String phone;
    final InterceptResultListener callback;

    ValidateIdCardHandler(String uid, String token, String phone, InterceptResultListener callback) {
        this.uid = uid;
        this.token = token;
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String tag, NCheckIdStatusResponse response) {
        // A null answer or a non-zero errno ends in callback.onFailure, with -1 and null when
        // there is no answer.
        if (response == null || response.errno != 0) {
            onFailure(tag, response);
        } else if (response.data != null && response.data.need_id_card == NEED_ID_CARD) {
            // The receiver is registered before the screen starts, so it is ready for the screen's
            // result.
            ValidateIdCardActivity.registerResultReceiver(new DriverLoginHelper$2$1(this));
            ValidateIdCardActivity.start(null, uid, token, phone, true);
        } else {
            // Reached when data is null or need_id_card is anything other than 1, such as 0. The
            // ID card number goes as null and isForLogin is true, so a pass signs the driver in.
            LoginManager.getInstance().validateIdCard(uid, token, null, phone, true, callback);
        }
    }

    @Override
    public void onFailure(String tag, BaseNetResponse response) {
        callback.onFailure(response == null ? -1 : response.errno, response == null ? null : response.errmsg);
    }
}
