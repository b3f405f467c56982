/*
 * Declares the share contract. Callers pick a platform constant, 0 for chat or 1 for Moments, and
 * share either explicit fields, with an image URL or a bitmap, or a ShareModel from the server.
 * The result comes back through ShareCallback tagged with that same platform number. Screenshots
 * reach the listener given to setScreenshotListener only after init has started watching.
 */
package com.didi.sdk.business.api;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Sharing to WeChat (chat or Moments), launching WeChat mini programs, and the screenshot share
 * popup that {@link #init(Context)} starts.
 */
public interface ShareServiceProvider {

    /** WeChat chat. */
    int PLATFORM_WX_FRIENDS = 0;
    /** WeChat Moments. */
    int PLATFORM_WX_CIRCLE = 1;

    /**
     * IntDef with SOURCE retention only lets lint flag other ints passed where PlatformType is
     * declared; nothing checks the value at runtime.
     */
    @IntDef({PLATFORM_WX_FRIENDS, PLATFORM_WX_CIRCLE})
    @Retention(RetentionPolicy.SOURCE)
    @interface PlatformType {
    }

    /** Starts watching for screenshots, which then open the share popup. */
    void init(Context context);

    /**
     * The two shareToWeChat overloads differ only in the image: this one takes a URL, and the next
     * takes an in-memory Bitmap.
     */
    void shareToWeChat(@PlatformType int platformType, FragmentActivity activity, String title, String content,
                       String url, String imageUrl, JSONObject object, ShareCallback shareCallback);

    void shareToWeChat(@PlatformType int platformType, FragmentActivity activity, String title, String content,
                       String url, Bitmap imageData, JSONObject object, ShareCallback shareCallback);

    void shareByModel(FragmentActivity activity, ShareModel shareModel, ShareCallback shareCallback);

    /** True when the launch request was handed to WeChat. */
    boolean launchMiniProgram(@NonNull String originalId, int napType, String path, @Nullable String params);

    void setScreenshotListener(ScreenshotListener listener);

    /** The result of a share, with the caller's platform number. */
    interface ShareCallback {
        /**
         * onResult carries a numeric code alongside the three specific outcomes below.
         */
        void onResult(@PlatformType int platformType, int code);

        void onSuccess(@PlatformType int platformType);

        void onCancel(@PlatformType int platformType);

        void onFailure(@PlatformType int platformType);
    }

    /** Hears each screenshot taken while the app is in front. */
    interface ScreenshotListener {
        /**
         * The bitmap may be null, so a listener must handle a screenshot that comes without an
         * image.
         */
        void onScreenshot(@Nullable Bitmap bitmap);
    }

    /** A share described by the server: at most one of the two targets is used, chat first. */
    class ShareModel {
        public WXModel mShareWXFriends;
        public WXModel mShareWXCircle;

        public static class WXModel {
            public String share_title;
            public String share_content;
            public String share_url;
            public String share_icon_url;
        }
    }

    /** The logo drawn on shared screenshots and how far down it sits (0..1 of the height). */
    class CoverImageConfig {
        public String imageUrl;
        /**
         * A fraction of the height; for example, 0.5 puts the logo halfway down the screenshot.
         */
        public float yOffsetPercent;
    }
}
