/*
 * Implements ShareServiceProvider on top of the one-key share SDK and the WeChat open SDK. Both
 * shareToWeChat overloads build a OneKeyShareInfo with buildShareInfo, pick the chat or moments
 * platform from platformType, attach an image, and send it through ShareManager. shareByModel
 * picks the platform from whichever WeChat model is filled in. Callbacks are wrapped in
 * ShareCallbackAdapter so the caller gets back the int platform type rather than the SDK's
 * SharePlatform. Screenshot work is done by the shared ScreenShotHelper instance, which init must
 * set up with a Context.
 */
package com.didi.sdk.foundation.share;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.callback.ShareCallbacks;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.business.api.ShareServiceProvider.ScreenshotListener;
import com.didichuxing.foundation.instancefactory.InstanceFactory;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The Register annotation makes this the class InstanceFactory returns for ShareServiceProvider.
 */
@InstanceFactory.Register(service = ShareServiceProvider.class)
public class ShareServiceProviderImpl implements ShareServiceProvider {

    /**
     * Holds the helper returned by ScreenShotHelper.getInstance(); the Bitmap overload and
     * setScreenshotListener call getInstance() again instead of using this field.
     */
    private final ScreenShotHelper screenShotHelper = ScreenShotHelper.getInstance();

    @Override
    public void init(Context context) {
        // Hands the Context to the screenshot helper.
        screenShotHelper.init(context);
    }

    @Override
    public void shareToWeChat(int platformType,
                              FragmentActivity activity,
                              String title,
                              String content,
                              String url,
                              String imageUrl,
                              JSONObject object,
                              ShareCallback shareCallback) {
        OneKeyShareInfo shareInfo = buildShareInfo(title, content, url, object);
        // 1 selects the moments platform, anything else the chat platform
        shareInfo.platform = platformType == 1 ?
                SharePlatform.WXMOMENTS_PLATFORM : SharePlatform.WXCHAT_PLATFORM;
        shareInfo.imageUrl = imageUrl;
        // A null shareCallback passes null to ShareManager instead of an adapter, because the
        // adapter would call the callback without checking it for null.
        ShareManager.shareToWxDirectly(activity, shareInfo, shareCallback != null ? new ShareCallbackAdapter(platformType, shareCallback) : null);
    }

    @Override
    public void shareToWeChat(int platformType,
                              FragmentActivity activity,
                              String title,
                              String content,
                              String url,
                              Bitmap imageData,
                              JSONObject object,
                              ShareCallback shareCallback) {
        OneKeyShareInfo shareInfo = buildShareInfo(title, content, url, object);
        shareInfo.platform = platformType == 1 ?
                SharePlatform.WXMOMENTS_PLATFORM : SharePlatform.WXCHAT_PLATFORM;
        // The bitmap is scaled first; the path below then chooses whether the image is sent as
        // in-memory data or as a cached file.
        shareInfo.imageData = imageData;
        if (shareInfo.imageData != null) {
            Bitmap copy = ScreenShotHelper.getInstance().scaleBitmap(shareInfo.imageData);
            // If scaling returns null or an image with no width or height, that result is used as
            // imageData as it is, so imageData may become null and the share goes on without an
            // image.
            if (copy == null || copy.getWidth() <= 0 || copy.getHeight() <= 0) {
                shareInfo.imageData = copy;
            } else {
                // For a usable bitmap, the code tries to write it to the cache; the second
                // argument is true.
                String filePath = ScreenShotHelper.getInstance().saveBitmapToCache(copy, true);
                // A saved file replaces the in-memory data, so the image travels as imagePath. If
                // saving returns null, the scaled copy is sent as imageData instead.
                if (filePath != null) {
                    shareInfo.imageData = null;
                    shareInfo.imagePath = filePath;
                } else {
                    shareInfo.imageData = copy;
                }
            }

        }
        ShareManager.shareToWxDirectly(activity, shareInfo, shareCallback != null ? new ShareCallbackAdapter(platformType, shareCallback) : null);
    }

    /**
     * Sharing to WeChat friends takes priority: if both mShareWXFriends and mShareWXCircle are
     * set, only the friends model is used. If neither is set, nothing is shared and the callback
     * is never called.
     */
    @Override
    public void shareByModel(FragmentActivity activity,
                             ShareModel shareModel,
                             ShareCallback shareCallback) {
        SharePlatform platform = null;
        ShareModel.WXModel info = null;
        // callBackType follows the shareToWeChat convention: 0 for chat and 1 for moments, so the
        // caller sees the same platform type from both entry points.
        int callBackType = 0;
        if (shareModel.mShareWXFriends != null) {
            platform = SharePlatform.WXCHAT_PLATFORM;
            info = shareModel.mShareWXFriends;
            callBackType = 0;
        } else if (shareModel.mShareWXCircle != null) {
            platform = SharePlatform.WXMOMENTS_PLATFORM;
            info = shareModel.mShareWXCircle;
            callBackType = 1;
        }
        if (info != null && platform != null) {
            ShareManager.showWXShare(activity,
                    info.share_title,
                    info.share_content,
                    info.share_url,
                    info.share_icon_url,
                    null,
                    platform,
                    shareCallback != null ? new ShareCallbackAdapter(callBackType, shareCallback) : null);
        }
    }

    @Override
    public boolean launchMiniProgram(@NonNull String originalId,
                                     int napType,
                                     String path,
                                     @Nullable String params) {
        // A new WeChat API object is made on every call, using the application Context and
        // WX_APP_ID.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(ContextProviderService.getInstance().getContext(), WeChatConfig.WX_APP_ID);
        if (iwxapi != null) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = originalId;
            req.miniprogramType = napType;
            req.path = path;
            // The caller's params travel in the request's transaction field, not in path.
            req.transaction = params;
            // Returns whether the WeChat SDK accepted the request; false when no API object was
            // created.
            return iwxapi.sendReq(req);
        }
        return false;
    }

    @Override
    public void setScreenshotListener(ScreenshotListener listener) {
        ScreenShotHelper.getInstance().setScreenshotListener(listener);
    }

    /**
     * Fills title, content and url. A JSON object turns the share into a mini-program share:
     * appId, path and miniprogramType are copied with optString, so a missing key does not throw,
     * and type is set to "miniApp". With a null object, extra and type are left unset.
     */
    private OneKeyShareInfo buildShareInfo(String title, String content, String url, JSONObject object) {
        OneKeyShareInfo shareInfo = new OneKeyShareInfo();
        shareInfo.title = title;
        shareInfo.content = content;
        shareInfo.url = url;
        if (object != null) {
            shareInfo.extra = new HashMap<>();
            shareInfo.extra.put("appId", object.optString("appId"));
            shareInfo.extra.put("path", object.optString("path"));
            shareInfo.extra.put("miniprogramType", object.optString("miniprogramType"));
            shareInfo.type = "miniApp";
        }
        return shareInfo;
    }

    /**
     * Adapts the SDK's per-SharePlatform callbacks to ShareCallback by reporting the int platform
     * type fixed at construction; the sharePlatform argument is never read.
     */
    private static class ShareCallbackAdapter implements ShareCallbacks.ShareErrorCallback {

        @PlatformType
        private int platformType;
        private ShareCallback callback;

        public ShareCallbackAdapter(@PlatformType int platformType, ShareCallback callback) {
            this.platformType = platformType;
            this.callback = callback;
        }

        @Override
        public void onResult(SharePlatform sharePlatform, int code) {
            // The result code is passed through unchanged, tagged with the stored platform type.
            callback.onResult(platformType, code);
        }

        @Override
        public void onSuccess(SharePlatform sharePlatform) {
            callback.onSuccess(platformType);
        }

        @Override
        public void onCancel(SharePlatform sharePlatform) {
            callback.onCancel(platformType);
        }

        @Override
        public void onFailure(SharePlatform sharePlatform) {
            callback.onFailure(platformType);
        }
    }

}
