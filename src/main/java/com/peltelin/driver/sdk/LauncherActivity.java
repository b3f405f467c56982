/*
 * Entry activity that gates the app on privacy consent. If consent is not settled, it shows the
 * privacy dialog, whose callbacks lead to onPrivacyAccepted, onPrivacyDeclined or the retain
 * dialog. Otherwise it resolves the package's own launcher-style activity, forwards the launch
 * extras to it, finishes, and initializes SecurityAdapter. Both consent outcomes store the choice
 * and then kill the process; acceptance first starts a fresh LauncherActivity task.
 */
package com.peltelin.driver.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.WindowManager;

import com.didi.security.wireless.adapter.SecurityAdapter;
import com.peltelin.driver.privacy.PrivacySettings;
import com.didi.sdk.business.api.ApiLogger;
import com.peltelin.driver.ui.PrivacyShowDialog;
import com.peltelin.driver.ui.PrivacyRetainDialog;

public class LauncherActivity extends Activity {
    private static final String ACTION_SUFFIX = ".intent.action.MAIN";
    private static final String CATEGORY_SUFFIX = ".intent.category.LAUNCHER";
    private static final int DEFAULT_FLAG = 1;
    private static final String TAG = "LauncherActivity";
    /**
     * Set by PrivacyAcceptCallback when the privacy dialog is cancelled, and read by
     * RetainDialogCallback to dismiss it.
     */
    PrivacyRetainDialog dialog;
    /**
     * Assigned only on the dialog path, so it stays null after a direct proceed().
     */
    PrivacyShowDialog privacyDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The dialog is shown when isPrivacySettled() returns false. proceed() runs only when it
        // returns true.
        if (!PrivacySettings.getInstance().isPrivacySettled()) {
            this.privacyDialog = new PrivacyShowDialog(this);
            this.privacyDialog.setCallback(new PrivacyLinkCallback(this));
            this.privacyDialog.setListener(new PrivacyAcceptCallback(this));
            this.privacyDialog.show();
            return;
        }
        proceed();
    }

    /**
     * Empty override: back presses do nothing, so this screen is left only through the dialogs or
     * the target launch.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Stores the declined choice, finishes, and kills this process. System.exit follows as a
     * second exit call.
     */
    public void onPrivacyDeclined() {
        PrivacySettings.getInstance().setPrivacyHandled(false);
        finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    public void relaunch(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setPackage(context.getPackageName());
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setClass(context, LauncherActivity.class);
        // NEW_TASK with CLEAR_TASK, so the relaunch replaces the current task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Carries the original launch Uri, if any, into the new task.
        intent.setData(getIntent().getData());
        context.startActivity(intent);
    }

    /**
     * relaunch must be sent before the process is killed. The new LauncherActivity then starts in
     * a new process and runs onCreate's privacy check again.
     */
    public void onPrivacyAccepted() {
        PrivacySettings.getInstance().setPrivacyHandled(true);
        relaunch(this);
        finish();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    private void proceed() {
        // The target is started before SecurityAdapter.init(). If no target resolves, init still
        // runs and this activity stays open.
        launchTargetActivity();
        SecurityAdapter.init();
    }

    private void launchTargetActivity() {
        String packageName = getPackageName();
        Intent intent = new Intent();
        intent.setPackage(packageName);
        // For package com.example.app the action becomes com.example.app.intent.action.MAIN and
        // the category becomes com.example.app.intent.category.LAUNCHER.
        intent.setAction(packageName + ACTION_SUFFIX);
        intent.addCategory(packageName + CATEGORY_SUFFIX);
        ResolveInfo resolveActivity = getPackageManager().resolveActivity(intent, 0);
        if (resolveActivity != null) {
            Intent intent2 = new Intent();
            // Builds an explicit component from the resolved match. putExtras copies the launch
            // intent's extras but not its action or data.
            intent2.setClassName(resolveActivity.activityInfo.applicationInfo.packageName, resolveActivity.activityInfo.name);
            intent2.setPackage(packageName);
            intent2.putExtras(getIntent());
            startActivity(intent2);
            finish();
            return;
        }
        // Without a match, the activity is neither finished nor redirected.
        ApiLogger.getInstance().error(TAG, "No activity found to handle " + intent.toString());
    }

    /**
     * Returns false for every context and Uri.
     */
    public static boolean shouldHandleUri(Context context, Uri uri) {
        return false;
    }
}
