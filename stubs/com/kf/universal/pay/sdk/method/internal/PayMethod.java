// Stand-in for the closed universal pay SDK: the base of a third-party pay method. The SDK's
// checkout creates one for a channel, gives it the caller's info and callback, and hears each
// pay result through notifyResult.
package com.kf.universal.pay.sdk.method.internal;

import android.content.Context;

import com.kf.universal.base.log.LogUtil;
import com.kf.universal.pay.sdk.method.model.PrepayInfo;

public abstract class PayMethod {

    protected final Context mContext;

    /** Who asks for the payment. */
    public CallerInfo callerInfo;

    /** The checkout's callback. */
    public CallBack mCallBack;

    public PayMethod(Context context) {
        mContext = context;
    }

    public abstract int getChannelID();

    public abstract <T> boolean checkDataValid(T payParam);

    public abstract <T> boolean checkPaySupport(T payParam);

    public abstract int getRequestCodeForSign();

    public abstract void dopay(PrepayInfo payParam);

    /** Reports a ThirdPayResult code to the checkout. */
    protected void notifyResult(int result) {
        LogUtil.fi("PayMethod", "channel " + getChannelID() + " result " + result);
        if (mCallBack != null) {
            mCallBack.onResult(result);
        }
    }

    /** The caller of the checkout. */
    public static class CallerInfo {
        public String appId;
    }

    /** The checkout's view of a pay method. */
    public interface CallBack {
        void onSuccess();

        void onResult(int result);
    }
}
