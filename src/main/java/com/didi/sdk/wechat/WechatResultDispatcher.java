/*
 * Holds one app key and at most one listener of each kind, and forwards each WeChat response to
 * them. getInstance delegates to SingletonProvider, and all state lives in that instance's fields.
 */
package com.didi.sdk.wechat;

import com.didi.sdk.util.SingletonProvider;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信分享回调结果分发器
 */
public class WechatResultDispatcher {

    private String appKey;

    public interface ErrorListener {
        void onSuccess(int errCode);

        void onCancel(int errCode);

        void onFailure(int errCode);
    }

    private ErrorListener errorListener = null;

    public interface RespListener {
        void onResp(BaseResp resp);
    }

    private RespListener respListener = null;

    private WechatResultDispatcher() {

    }

    public static WechatResultDispatcher getInstance() {
        return SingletonProvider.get(WechatResultDispatcher.class);
    }

    /**
     * Each register call overwrites the app key and replaces the earlier listener of the same
     * kind. The listener of the other kind is kept.
     */
    public void register(String appKey, ErrorListener listener) {
        this.appKey = appKey;
        errorListener = listener;
    }

    public void register(String appKey, RespListener listener) {
        this.appKey = appKey;
        respListener = listener;
    }

    public String getAppKey() {
        return appKey;
    }

    public void onResp(BaseResp resp) {
        if (errorListener != null) {
            // Only the five listed codes are mapped, and the three failure codes share onFailure.
            // Any other errCode reaches no ErrorListener callback.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    errorListener.onSuccess(resp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    errorListener.onCancel(resp.errCode);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    errorListener.onFailure(resp.errCode);
                    break;
            }
        }

        // The RespListener receives every response, whatever its code, after the ErrorListener has
        // been notified.
        if (respListener != null) {
            respListener.onResp(resp);
        }
    }
}
