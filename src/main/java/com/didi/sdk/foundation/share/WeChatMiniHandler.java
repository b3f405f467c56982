/*
 * Handles requests WeChat sends when it opens the app. Only ShowMessageFromWX requests are acted
 * on: their messageExt string is parsed into a Uri and opened through UriService. Responses are
 * ignored.
 */
package com.didi.sdk.foundation.share;

import android.app.Activity;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.didi.drouter.annotation.Service;
import com.didi.drouter.service.AnyAbility;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.UriService;
import com.didi.sdk.wechatbase.WxBaseHandler;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;

/**
 * DRouter registers this as a service under AnyAbility, so it is found by registration rather than
 * referenced directly.
 */
@Service(function = AnyAbility.class)
public class WeChatMiniHandler implements WxBaseHandler {

    private static final String TAG = "WeChatMiniHandler -> ";

    @Override
    public void onReq(BaseReq req, Activity activity) {
        // Any other request type is dropped without logging.
        if (!(req instanceof ShowMessageFromWX.Req)) {
            return;
        }
        ApiLogger.getInstance().info(TAG, "App launched by WeChat.");
        // messageExt is parsed into a Uri and opened; a parse failure gives null, which openUri ignores.
        UriService.getInstance().openUri(parseUri(((ShowMessageFromWX.Req) req).message.messageExt));
    }

    @Override
    public void onResp(BaseResp resp, Activity activity) {

    }

    @Nullable
    private Uri parseUri(String uri) {
        try {
            return Uri.parse(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
