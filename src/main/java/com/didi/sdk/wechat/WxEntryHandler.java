/*
 * Handles requests and responses from the WeChat SDK for an activity. Requests to get or show a
 * message send the user to the home screen through an implicit intent. Responses are logged and
 * handed to WechatResultDispatcher. They are then turned into share callbacks for the current
 * platform, and the activity is finished.
 */
package com.didi.sdk.wechat;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.didi.onekeyshare.callback.ShareCallbackManager;
import com.didi.onekeyshare.callback.ShareCallbacks;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.wechatbase.WxBaseHandler;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WxEntryHandler implements WxBaseHandler {
    /**
     * Static, so setPlatform changes the platform reported by every later response. It defaults to
     * the WeChat chat platform.
     */
    private static SharePlatform platform = SharePlatform.WXCHAT_PLATFORM;
    public static void setPlatform(SharePlatform p) {
        platform = p;
    }
    @Override
    public void onReq(BaseReq baseReq, Activity activity) {
        Log.e("WXEntryHandler", "onReq start " + baseReq.getType());
        // Both message commands take the same path; any other request type leaves the activity
        // open.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToMainActivity(activity);
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToMainActivity(activity);
                break;
            default:
                break;
        }
    }

    private void goToMainActivity(Activity activity) {
        // No component is set, so the system resolves whichever activity declares the home action
        // with the default category.
        Intent intent = new Intent();
        intent.setAction("com.didi.home");
        intent.addCategory("android.intent.category.DEFAULT");
        activity.startActivity(intent);
        activity.finish();
        Log.e("WXEntryHandler", "onReq start goToMainActivity");
    }

    @Override
    public void onResp(BaseResp baseResp, Activity activity) {
        ApiLogger.getInstance()
                .log("Plugin", "微信分享回调" + baseResp.errCode + " " + baseResp.errStr);
        // The dispatcher is notified before the share callback, so its listeners see the response
        // first.
        WechatResultDispatcher.getInstance().onResp(baseResp);

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                ShareCallbackManager.getInstance().getCallback().onSuccess(platform);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ShareCallbackManager.getInstance().getCallback().onCancel(platform);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                // For a failure code the platform is set on the callback, but only callbacks that
                // implement ShareErrorCallback are told about the error.
                ShareCallbacks.ShareCallback callback
                        = ShareCallbackManager.getInstance()
                        .getCallback();
                callback.setPlatform(platform);
                if (callback instanceof ShareCallbacks.ShareErrorCallback) {
                    ((ShareCallbacks.ShareErrorCallback) callback)
                            .onError(platform, baseResp.errCode);
                }

                break;
            // Other codes notify no share callback, but the activity is still finished below.
            default:
                break;
        }
        activity.finish();
    }
}
