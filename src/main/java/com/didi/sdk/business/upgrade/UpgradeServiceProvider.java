/*
 * Each call starts one update request with the application id and answers it through a listener
 * that holds the asking activity. A success with errno 0 shows either a toast saying the app is
 * current or a dialog with the version, the description and a button that opens the download link
 * with whatever app handles it. Any other answer takes the failure path, which logs and shows a
 * toast. Nothing is shown once the activity is finishing.
 */
package com.didi.sdk.business.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.foundation.net.BaseNetResponse;
import com.didi.sdk.foundation.net.NetListener;
import com.didichuxing.foundation.instancefactory.InstanceFactory;
import com.peltelin.driver.R;
import com.peltelin.driver.gsui.fiveoiwejuas.AppUpdateApi;
import com.peltelin.driver.upload.NAppUpdateResponse;
import com.peltelin.driver.util.ToastUtil;

/**
 * The app's update check (the registry creates it through UpgradeFactory): asks the backend
 * whether a newer version is out, then offers it to the driver or tells that the app is the
 * latest.
 */
@InstanceFactory.Register(service = UpgradeServiceProvider.class)
public class UpgradeServiceProvider {

    private static final String TAG = "Upgrade";

    public void checkUpdate(Activity activity) {
        new AppUpdateApi().checkAppUpdate(AppInfoService.getInstance().getApplicationId(),
                new UpdateListener(activity));
    }

    /** Tells the driver the answer on the page that asked, while it is open. */
    private static final class UpdateListener implements NetListener<NAppUpdateResponse> {

        private final Activity activity;

        UpdateListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String tag, NAppUpdateResponse response) {
            // A null answer or a non-zero errno is passed on as a failure with the same response,
            // so the log gives its code and message or "no answer".
            if (response == null || response.errno != 0) {
                onFailure(tag, response);
                return;
            }
            // Checked after errno, so a failed answer is still logged when the page has already
            // closed.
            if (activity.isFinishing()) {
                return;
            }
            if (!response.hasUpdate()) {
                ToastUtil.show(activity, activity.getString(R.string.upgrade_latest));
                return;
            }
            // Captured for the button; with a null or empty link, the button only closes the
            // dialog.
            final String url = response.data.downloadUrl;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.upgrade_found, String.valueOf(response.data.version)))
                    .setMessage(response.data.desc)
                    .setCancelable(response.data.forceUpdate != 1)
                    .setPositiveButton(R.string.upgrade_go, (dialog, which) -> {
                        if (!TextUtils.isEmpty(url)) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    });
            // With forceUpdate equal to 1, the dialog ignores back and outside touches and gets no
            // later button, so the update button is the only way to close it.
            if (response.data.forceUpdate != 1) {
                builder.setNegativeButton(R.string.upgrade_later, null);
            }
            builder.show();
        }

        @Override
        public void onFailure(String tag, BaseNetResponse response) {
            ApiLogger.getInstance().info(TAG, "update check failed: "
                    + (response == null ? "no answer" : response.errno + " " + response.errmsg));
            if (!activity.isFinishing()) {
                ToastUtil.show(activity, activity.getString(R.string.upgrade_failed));
            }
        }
    }
}
