// Stand-in for the closed Hebe finance pay SDK. No payment can be made here: every payment
// ends unpaid, its callback hears onFailed with the reason, on the main thread.
package com.xiaojukeji.finance.hebe;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class HebePay {

    /** The reason every payment gives. */
    public static final String UNAVAILABLE = "Monthly pay is not available";

    private static final HebePay INSTANCE = new HebePay();

    private final Handler main = new Handler(Looper.getMainLooper());

    private HebePay() {
    }

    public static HebePay getInstance() {
        return INSTANCE;
    }

    /** Asks for the payment; it fails. */
    public void pay(Activity activity, HebePayKfParams params, IHebeCallBack.PayCallBack callBack) {
        Log.i("HebePay", "pay order " + params.orderId + " amount " + params.amount + ": unavailable");
        main.post(() -> callBack.onFailed(UNAVAILABLE));
    }
}
