// Stand-in for the closed WeChat base SDK: a handler of what WeChat sends to the app's entry
// activity (its requests and its answers to the app's own requests).
package com.didi.sdk.wechatbase;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WxBaseHandler {
    void onReq(BaseReq req, Activity activity);

    void onResp(BaseResp resp, Activity activity);
}
