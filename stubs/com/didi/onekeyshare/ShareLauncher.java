// Stand-in for the closed OneKeyShare SDK: sends one share straight to WeChat through the WeChat
// SDK (chat or Moments by the platform; a picture, a web page, a mini program or text by what the
// share carries). WeChat answers through the app's entry activity, which reports to the callback
// kept in ShareCallbackManager.
package com.didi.onekeyshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.callback.ShareCallbackManager;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.foundation.share.WeChatConfig;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class ShareLauncher {

    private static final String TAG = "OneKeyShare";

    private ShareLauncher() {
    }

    /** False when WeChat did not take the request; the callback then hears an error. */
    public static boolean share(Activity activity, OneKeyShareInfo info, ICallback.IPlatformShareCallback callback) {
        ShareCallbackManager.begin(callback);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = buildMessage(info);
        req.scene = info.platform == SharePlatform.WXMOMENTS_PLATFORM
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WeChatConfig.WX_APP_ID, false);
        boolean sent = api.sendReq(req);
        Log.i(TAG, "share to " + info.platform + " sent=" + sent);
        if (!sent && callback != null) {
            callback.onError(info.platform, BaseResp.ErrCode.ERR_SENT_FAILED);
        }
        return sent;
    }

    private static WXMediaMessage buildMessage(OneKeyShareInfo info) {
        WXMediaMessage message;
        if ("miniApp".equals(info.type) && info.extra != null) {
            WXMiniProgramObject mini = new WXMiniProgramObject();
            mini.webpageUrl = info.url;
            mini.userName = info.extra.get("appId");
            mini.path = info.extra.get("path");
            try {
                mini.miniprogramType = Integer.parseInt(info.extra.get("miniprogramType"));
            } catch (NumberFormatException e) {
                mini.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            }
            message = new WXMediaMessage(mini);
        } else if (!TextUtils.isEmpty(info.imagePath) || info.imageData != null) {
            WXImageObject image = new WXImageObject();
            if (!TextUtils.isEmpty(info.imagePath)) {
                image.setImagePath(info.imagePath);
            } else {
                image = new WXImageObject(info.imageData);
            }
            message = new WXMediaMessage(image);
        } else if (!TextUtils.isEmpty(info.url)) {
            message = new WXMediaMessage(new WXWebpageObject(info.url));
        } else {
            WXTextObject text = new WXTextObject(info.content);
            message = new WXMediaMessage(text);
        }
        message.title = info.title;
        message.description = info.content;
        Bitmap thumb = info.imageData;
        if (thumb == null && !TextUtils.isEmpty(info.imagePath)) {
            thumb = BitmapFactory.decodeFile(info.imagePath);
        }
        if (thumb != null && thumb.getWidth() > 0 && thumb.getHeight() > 0) {
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120,
                    Math.max(1, 120 * thumb.getHeight() / thumb.getWidth()), true));
        }
        return message;
    }
}
