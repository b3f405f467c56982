package com.didi.sdk.foundation.hybrid;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.didi.onehybrid.b.k;
import com.didi.sdk.business.api.AppInfoService;
import com.didi.sdk.business.api.ApplicationHost;
import com.kf.universal.base.hybrid.PayHybridModule;
import com.peltelin.driver.sdk.AbstractApplicationLifecycleListener;

/**
 * Sets the web container up at the app's start (the registry creates it through
 * HybridLifecycleListenerFactory): exports the bridge modules that the app's web pages reach by
 * module name (the pay page's PayHybridModule); a process other than the main one keeps its own web
 * data folder, as Android P and later refuse to share it between processes, and a debug build lets
 * its pages be inspected.
 */
public class HybridApplicationLifecycleListener extends AbstractApplicationLifecycleListener {

    @Override
    public void onCreate(ApplicationHost host) {
        k.export(PayHybridModule.HYBRID_MODULE_NAME, PayHybridModule.class);
        Application app = host.getApplication();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String process = Application.getProcessName();
            if (process != null && !process.equals(app.getPackageName())) {
                WebView.setDataDirectorySuffix(process.substring(process.lastIndexOf(':') + 1));
            }
        }
        if (AppInfoService.getInstance().isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
}
