/*
 * Singleton that turns captured screenshots into a shareable image and opens a share menu for
 * them. After init registers it with WatermarkManager, each finished capture arrives in
 * onBitmapReady and is queued on a sequential background scheduler. There the image is scaled,
 * given a cached logo and a watermark, saved as a JPEG in the cache directory, and handed to a
 * popup on the main thread. The logo comes from the "screen_share" store, whose keys cacheImgUrl,
 * cacheImgFile and yOffsetPercent are written by refreshCoverImageCache and read by addLogo.
 */
package com.didi.sdk.foundation.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.util.IOUtils;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.BaseScreenShotHelper;
import com.didi.sdk.business.api.DialogHelper;
import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.api.ShareServiceProvider;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.didi.sdk.foundation.water_marker.TextProvider;
import com.didi.sdk.foundation.water_marker.WatermarkCallback;
import com.didi.sdk.foundation.water_marker.WatermarkManager;
import com.didi.sdk.tools.imageloader.ImageLoader;
import com.peltelin.driver.util.AppStateUtils;
import com.didi.sdk.tools.utils.BitmapUtils;
import com.didi.sdk.tools.utils.Schedulers;
import com.didi.sdk.tools.utils.TextUtil;
import com.didi.sdk.tools.utils.url.UrlUtils;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One instance serves as WatermarkManager's callback and text source and as the listener for
 * toggle cache and state events, so every path runs through the same object and its cover-image
 * store.
 */
class ScreenShotHelper extends BaseScreenShotHelper
        implements WatermarkCallback, TextProvider,
                   OnCacheLoadedListener,
                   OnToggleStateChangeListener {
    private static final String LOG_TAG = "ScreenShotHelper -> ";
    /**
     * Created eagerly; with the private constructor below, getInstance always returns this same
     * object.
     */
    private static final ScreenShotHelper INSTANCE = new ScreenShotHelper();
    /** 分享图片允许的最大字节数（10 * 1024 * 1023）。 */
    public static final int MAX_BITMAP_BYTES = 10475520;
    /**
     * Read and written only inside runnables posted to the main thread, never directly from the
     * worker that builds the share.
     */
    private DialogServiceProvider.LoadingDialog loadingDialog;

    private static final String WATERMARK_APOLLO_KEY = "kfdriver_watermark";

    /**
     * Shared by the logo reader and by the cover-image refresh and clear paths, so a refresh
     * changes the logo used by later shares.
     */
    private final KVStorageServiceProvider.Storage cacheStore = KVStorageService.getInstance()
            .getStorage("screen_share");


    private ScreenShotHelper(){
    }

    public static ScreenShotHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before screenshots are expected, since it makes this object the receiver of
     * WatermarkManager's callbacks; only the application context is passed on.
     */
    public void init(Context context) {
        WatermarkManager.init(context.getApplicationContext(), this, this);
        refreshWatermarkConfig();
    }

    /**
     * The toggle is read once now; the two listeners then re-read it when the toggle cache
     * finishes loading or the value changes.
     */
    private void refreshWatermarkConfig() {
        final boolean watermarkAvailable = Apollo.getToggle(WATERMARK_APOLLO_KEY)
                .allow();
        WatermarkManager.setEnabled(watermarkAvailable);
        Apollo.addCacheLoadedListener(this);
        Apollo.addToggleStateChangeListener(this);
    }

    @Override
    public void onCacheAlreadyLoaded() {
        WatermarkManager.setEnabled(Apollo.getToggle(WATERMARK_APOLLO_KEY).allow());
    }

    @Override
    public void onStateChanged() {
        WatermarkManager.setEnabled(Apollo.getToggle(WATERMARK_APOLLO_KEY).allow());
    }

    @Override
    public String getText() {
        // The watermark text is the current account's uid converted to a string.
        return String.valueOf(AccountService.getInstance().getUid());
    }

    @Override
    public void onBitmapReady(@Nullable final Bitmap bitmap) {
        // The notification runs on the caller's thread before the heavy bitmap work is queued.
        notifyScreenshot(bitmap);
        // The sequential queue keeps several captures from being processed at the same time.
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                shareScreenshot(bitmap);
            }
        });
    }

    private void shareScreenshot(final Bitmap bitmap) {
        showLoadingDialog();

        // Only the two platforms added here are offered in the share popup.
        List<SharePlatform> list = new ArrayList<>();
        list.add(SharePlatform.WXCHAT_PLATFORM);
        list.add(SharePlatform.WXMOMENTS_PLATFORM);

        final ShareInfo shareInfo = buildShareInfo(bitmap);
        shareInfo.platforms = list;

        dismissLoadingDialog();

        // The popup needs an activity, so launching is posted back to the main thread after the
        // info is built on the worker.
        launchShareOnMain(shareInfo);
    }

    private void launchShareOnMain(final ShareInfo shareInfo) {
        Schedulers.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                launchShare(shareInfo);
            }
        });
    }

    private static void launchShare(final ShareInfo shareInfo) {
        final FragmentActivity topActivity = ContextProviderService.getInstance().getTopActivity();
        // If the top activity is gone, the share is dropped without notice.
        if (AppStateUtils.isActivityInvalid(topActivity)) {
            return;
        }

        ShareManager.showSharePopupMenu(topActivity, shareInfo);
    }

    private void showLoadingDialog() {
        Schedulers.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                doShowLoadingDialog();
            }
        });
    }

    private void doShowLoadingDialog() {
        // Prevents stacking a second dialog when one from an earlier share is still visible.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        final FragmentActivity topActivity = ContextProviderService.getInstance().getTopActivity();
        if (AppStateUtils.isActivityInvalid(topActivity)) {
            return;
        }

        loadingDialog = DialogHelper.getInstance()
                .showLoadingDialog(topActivity, "", true, 2000L, null);
    }

    private void dismissLoadingDialog() {
        Schedulers.executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                doDismissLoadingDialog();
            }
        });
    }

    private void doDismissLoadingDialog() {
        // The field is not cleared after dismissing; the isShowing check in doShowLoadingDialog
        // makes a stale reference harmless.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @NonNull
    private ShareInfo buildShareInfo(@NonNull Bitmap screenshot) {
        ShareInfo shareInfo = new ShareInfo();
        // Starts with the raw capture, so if watermarking returns nothing usable, the unmodified
        // screenshot is what gets shared.
        shareInfo.bitmap = screenshot;

        // logo
        ApiLogger.getInstance().d(LOG_TAG + "src size = " + screenshot.getByteCount());
        // Scaling comes first so the logo is drawn onto the image at its final size.
        Bitmap srcWithLogo = addLogo(scaleBitmap(screenshot));
        ApiLogger.getInstance().d(LOG_TAG + "srcWithLogo size = " + srcWithLogo.getByteCount());

        // watermarker
        Bitmap bmpWithWaterMarker = WatermarkManager.addWatermark(srcWithLogo, null);
        if (bmpWithWaterMarker != null && bmpWithWaterMarker.getWidth() > 0 && bmpWithWaterMarker.getHeight() > 0) {
            // Passing true also inserts the image into the gallery on API 29 and above; a file
            // path is preferred to holding the bitmap in ShareInfo.
            String sharePath = saveBitmapToCache(bmpWithWaterMarker, true);
            if (sharePath != null) {
                ApiLogger.getInstance().d(LOG_TAG + "share path: " + sharePath);
                shareInfo.imagePath = sharePath;
            } else {
                ApiLogger.getInstance().d(LOG_TAG + "share bmpWithWaterMarker size = " + bmpWithWaterMarker.getByteCount());
                shareInfo.bitmap = bmpWithWaterMarker;
            }
        }
        return shareInfo;
    }

    /**
     * 控制图片大小不超过<code>MAX_BITMAP_BYTES</code>，单位Byte
     */
    public @NonNull Bitmap scaleBitmap(@NonNull Bitmap src) {
        int scaledBytes = src.getWidth() * src.getHeight() * 4;  // 按每像素4字节（ARGB_8888）估算。
        // For example, 1080x2400 gives 10,368,000 bytes, which is under the limit, so the source
        // is returned unchanged.
        if (scaledBytes < MAX_BITMAP_BYTES) {
            return src;
        }
        // For 1440x3200 (18,432,000 bytes) the scale is about 0.568, giving 818x1819. Each side
        // shrinks by the ratio, so bytes shrink by its square, to about 5.95 MB.
        float scale = MAX_BITMAP_BYTES / (float) scaledBytes;
        try {
            src = Bitmap.createScaledBitmap(src,
                                            (int) (src.getWidth() * scale + 0.5f),
                                            (int) (src.getHeight() * scale + 0.5f),
                                            true);
        } catch (OutOfMemoryError | Exception e) {
            // 这里catch避免程序崩溃
            ApiLogger.getInstance().e(LOG_TAG, "Failed to scaleBitmapTo10Mb", e);
        }
        // If scaling threw, this is still the original bitmap.
        return src;
    }


    /**
     * 保存bitmap到文件，返回其path
     */
    public @Nullable String saveBitmapToCache(@NonNull Bitmap bitmap, boolean insertToGallery) {
        // Gallery insertion happens only on API 29+ and only when requested; a failure is just
        // logged and the cache file is still written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (insertToGallery) {
                try {
                    Context context = ContextProviderService.getInstance().getContext();
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
                } catch (Exception ex) {
                    ApiLogger.getInstance().i(LOG_TAG, "Failed to insertImage. ", ex);
                }
            }
        }
        Context ctx = ContextProviderService.getInstance().getContext();
        File dir = ctx.getCacheDir();
        // A null result tells buildShareInfo to keep the bitmap in memory instead.
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // A UUID with dashes removed gives a 32-character name, so each share writes a new file
        // rather than overwriting an earlier one.
        String fileName = UUID.randomUUID().toString().replace("-", "");
        File file = new File(dir + "/share/" + fileName + ".jpg");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // The path is returned only after compress has written the data; the finally block
            // still closes the stream.
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            ApiLogger.getInstance().d(LOG_TAG, "Failed to saveResolvedBmp2File. ", e);
        } finally {
            IOUtils.closeQuietly(fos);
        }
        return null;
    }

    @NonNull
    private String resolveWithFileProvider(@NonNull File file) {
        //从7.0以后不能直接通过file://形式的Uri访问到文件，需要通过FileProvider方式过度。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return file.getAbsolutePath();
        }
        final Context context = ContextProviderService.getInstance().getContext();
        final Uri uri = FileProvider.getUriForFile(context,
                AppInfoService.getInstance().getApplicationId() + ".fileprovider",
                file);
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ApiLogger.getInstance().d(LOG_TAG + "resolveWithFileProvider: " + uri.toString());

        return uri.toString();
    }

    @NonNull
    private Bitmap addLogo(@NonNull Bitmap src) {
        // A logo is used only when a path is cached and the file decodes; the offset is read only
        // in that case.
        final String path = cacheStore.getString("cacheImgFile", (String) null);
        float offset = 0f;
        Bitmap logo = null;
        if (path != null) {
            logo = BitmapFactory.decodeFile(path);
            offset = cacheStore.getFloat("yOffsetPercent", 0f);
        }
        if (logo == null) {
            return src;
        }

        try {
            // On failure the image without the logo is kept, so sharing goes on.
            src = BitmapUtils.drawLogo(src, logo, offset);
        } catch (OutOfMemoryError | Exception ex) {
            ApiLogger.getInstance().e(LOG_TAG, "Failed to addLogo2SharingPic.", ex);
        }
        return src;
    }

    public void refreshCoverImageCache(final ShareServiceProvider.CoverImageConfig config) {
        // A null config and an empty image URL both clear the cached logo.
        if (config == null) {
            clearCoverImageCache();
            return;
        }

        // The offset is stored before the URL check, so it is updated even when the cache is then
        // cleared.
        cacheStore.putFloat("yOffsetPercent", config.yOffsetPercent);

        if (TextUtil.isEmpty((CharSequence) config.imageUrl)) {
            clearCoverImageCache();
            return;
        }

        final String url = UrlUtils.normalize(config.imageUrl);
        final String existedUrl = cacheStore.getString("cacheImgUrl", (String) null);
        final String existedPath = cacheStore.getString("cacheImgFile", (String) null);
        // The download is skipped only when the normalized URL matches the stored one and the
        // cached file still exists on disk.
        if (existedUrl != null && TextUtils.equals(url, existedUrl) && existedPath != null
                && (new File(existedPath).exists())) {
            ApiLogger.getInstance().i("cancel refreshCoverImageCache.");
            return;
        }

        // Queued on the same sequential scheduler as screenshot sharing, so the download does not
        // run alongside share processing.
        Schedulers.executeSequencely(new Runnable() {
            @Override
            public void run() {
                fetchCoverImage(config, url);
            }
        });
    }

    private void fetchCoverImage(ShareServiceProvider.CoverImageConfig config, String url) {
        Context ctx = ContextProviderService.getInstance().getContext();
        // The raw URL is downloaded while the normalized one is stored as the key; if the download
        // fails, the earlier cache entries are left unchanged.
        File file = ImageLoader.downloadFile(ctx, config.imageUrl);
        if (file != null) {
            ApiLogger.getInstance().i("Succeed in refreshCoverImageCache: " + file
                    .getAbsolutePath() + ", " + url + ", " + config.yOffsetPercent);
            cacheStore.putString("cacheImgUrl", url);
            cacheStore.putString("cacheImgFile", file.getAbsolutePath());
        } else {
            ApiLogger.getInstance().i("Failed to refreshCoverImageCache");
        }
    }

    private void clearCoverImageCache() {
        // The URL key is removed first, so the next refresh always downloads again even if the
        // file remains.
        cacheStore.remove("cacheImgUrl");

        String existedPath = cacheStore.getString("cacheImgFile", (String) null);
        if (existedPath != null) {
            try {
                // The path key is removed only when the file is actually deleted; if deletion
                // fails, addLogo can still find and use the old file.
                if ((new File(existedPath).delete())) {
                    cacheStore.remove("cacheImgFile");
                }
            } catch (Exception ex) {

            }
        }
    }
}
