// Stand-in for the closed OneKeyShare SDK's share popup: a bottom dialog with the picture to share
// and one row a platform, plus cancel. A row sends the share to that platform through the share
// provider that the app's registry gives. The popup keeps the ShareConfig callback set when it
// opens.
package com.didi.onekeyshare;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.SharePlatform;
import com.didi.onekeyshare.provider.OneKeyShareProvider;
import com.didichuxing.foundation.instancefactory.InstanceFactory;

public final class OneKeyShare {

    public static final String CANCEL = "取消";

    private static Dialog showing;

    private OneKeyShare() {
    }

    /** Shows the popup on the activity; returns it, or null when the activity is gone. */
    public static Dialog share(final Activity activity, final ShareInfo info, Object menuListener,
                               final ICallback.IPlatformShareCallback callback, Object extra) {
        if (activity == null || activity.isFinishing() || info == null) {
            return null;
        }
        final ShareConfig.Callback config = ShareConfig.getConfig().callback;
        final Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        Bitmap picture = info.bitmap;
        if (!TextUtils.isEmpty(info.imagePath)) {
            Bitmap decoded = BitmapFactory.decodeFile(info.imagePath);
            if (decoded != null) {
                picture = decoded;
            }
        }
        if (picture != null) {
            ImageView image = new ImageView(activity);
            image.setImageBitmap(picture);
            image.setAdjustViewBounds(true);
            root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        if (info.platforms != null) {
            for (final SharePlatform platform : info.platforms) {
                root.addView(row(activity, platform.label, () -> {
                    dialog.dismiss();
                    if (config != null) {
                        config.onPlatformClick(platform, info);
                    }
                    send(activity, toOneKeyShareInfo(info, platform), callback);
                }));
            }
        }
        root.addView(row(activity, CANCEL, () -> {
            dialog.dismiss();
            if (config != null) {
                config.onCancel(info);
            }
            if (callback != null) {
                callback.onCancel(null);
            }
        }));
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
        showing = dialog;
        if (config != null) {
            config.onShow(info);
        }
        return dialog;
    }

    /** The popup shown last, while it shows. */
    public static Dialog getShowing() {
        return showing != null && showing.isShowing() ? showing : null;
    }

    /** Sends through the share provider the app's registry gives, or straight to WeChat. */
    private static void send(Activity activity, OneKeyShareInfo info, ICallback.IPlatformShareCallback callback) {
        OneKeyShareProvider provider = InstanceFactory.load(OneKeyShareProvider.class).get();
        if (provider != null) {
            provider.share(activity, info, callback);
        } else {
            ShareLauncher.share(activity, info, callback);
        }
    }

    private static TextView row(Activity activity, String text, Runnable click) {
        TextView row = new TextView(activity);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(16);
        row.setPadding(0, 32, 0, 32);
        row.setOnClickListener(v -> click.run());
        return row;
    }

    private static OneKeyShareInfo toOneKeyShareInfo(ShareInfo info, SharePlatform platform) {
        OneKeyShareInfo one = new OneKeyShareInfo();
        one.title = info.title;
        one.content = info.content;
        one.url = info.url;
        one.imageUrl = info.imageUrl;
        one.imagePath = info.imagePath;
        one.imageData = TextUtils.isEmpty(info.imagePath) ? info.bitmap : null;
        one.platform = platform;
        one.extra = info.extra;
        one.type = info.type;
        return one;
    }
}
