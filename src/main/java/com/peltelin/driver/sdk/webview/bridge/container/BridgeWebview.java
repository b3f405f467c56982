/*
 * Sets up a web view for pages that talk to native code through a bridge. Each constructor runs
 * initSettings, which requires an Activity context, applies the web settings, installs the bridge
 * chrome and view clients, and adds a hidden horizontal progress bar as a child view. setProgress
 * shows and advances that bar, and hideProgress hides it again. release drops the activity and
 * update UI references, then releases and destroys the underlying view. getBridgeWebView returns
 * the view itself, while the page-event and navigation callbacks of the container interface do
 * nothing here.
 */
package com.peltelin.driver.sdk.webview.bridge.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.e;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.DriverApplication;
import com.peltelin.driver.sdk.webview.Config;
import com.peltelin.driver.sdk.webview.PermissionCallback;
import com.peltelin.driver.sdk.webview.WebUpdateUI;

/**
 * The app's web view: the hybrid container's web view (which exports the bridge modules to the
 * page) with the app's settings, user agent suffix and a thin load progress bar. It is also a
 * bridge container of its own, without page events.
 */
public class BridgeWebview extends FusionWebView implements BridgeContainer {
    /**
     * Set only through setUpdateUI and cleared by release; getUpdateUI returns whatever is stored,
     * which may be null.
     */
    private WebUpdateUI updateUI;

    /**
     * Taken from the constructor's context; getActivity returns it until release sets it to null.
     */
    private Activity activity;

    private ProgressBar progressBar;

    /**
     * It is private and nothing here sets it to false, so setProgress in practice stops early only
     * when the bar could not be created.
     */
    private boolean progressEnabled = true;

    public BridgeWebview(Context context) {
        super(context);
        initSettings(context);
    }

    public BridgeWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public BridgeWebview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings(context);
    }

    /**
     * A non-Activity context, such as the application context, throws before any setting is
     * applied, so the view must be created or inflated from an Activity.
     */
    private void initSettings(Context context) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            throw new RuntimeException("BridgeWebView only support Activity context");
        }
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowFileAccess(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Appends Config.UA_EXTEND_STR to the platform user agent; because each view runs this
        // step once, the suffix appears once per view.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + Config.UA_EXTEND_STR);
        
        // Render priority is applied only below API 18.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Web contents debugging is a process-wide switch, turned on only when the app reports
            // a debug build on API 19 or higher.
            if (DriverApplication.getInstance().isDebug()) {
                setWebContentsDebuggingEnabled(true);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, the mixed content policy is set to compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Both clients are handed this view, so their callbacks reach it as the bridge container.
        setWebChromeClient(new BridgeWebChromeClient(this));
        setWebViewClient(new BridgeWebViewClient(this));
        createProgressBar();
    }

    @Override
    public FusionWebView getWebView() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onReceiveError(String failingUrl, int errorCode, String description) {
    }

    @Override
    public void setOnBackPressListener(OnBackPressListener listener) {

    }

    @Override
    public void setFinishAction(int resultCode) {
    }

    @Override
    public void finish(Intent intent) {

    }

    @Override
    public BridgeWebview getBridgeWebView() {
        return this;
    }

    @Override
    public Object getExportModuleInstance(Class clz) {
        return super.getExportModuleInstance(clz);
    }

    @Override
    public e getUpdateUIHandler() {
        return null;
    }

    @Override
    public WebUpdateUI getUpdateUI() {
        return updateUI;
    }

    @Override
    public void onPageStart(String url) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void requestPermission(int permType, PermissionCallback permissionGrantedCallback, String perm) {
    }

    /**
     * Any exception while the bar is being built is printed and leaves progressBar null;
     * setProgress and hideProgress check for that.
     */
    private void createProgressBar() {
        try {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // The height is 6 pixels, because layout params are in pixels, and the width fills the
            // parent.
            progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
            // The color fill is clipped horizontally from the left edge. At the default maximum of
            // 100, a progress of 30 shows the left 30% of the bar.
            ClipDrawable d = new ClipDrawable(new ColorDrawable(getResources().getColor(R.color.main_color)), Gravity.LEFT, ClipDrawable.HORIZONTAL);
            progressBar.setProgressDrawable(d);
            progressBar.setVisibility(GONE);
            addView(progressBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setProgress(int progress) {
        if (!progressEnabled) {
            return;
        }
        if (progressBar == null){
            return;
        }
        // The first call after the bar was hidden shows it again; for example, setProgress(40) on
        // a hidden bar makes it visible at 40.
        if (this.progressBar.getVisibility() == GONE) {
            this.progressBar.setVisibility(VISIBLE);
        }
        this.progressBar.setProgress(progress);
    }

    public void hideProgress(){
        if (progressBar!= null){
            progressBar.setVisibility(GONE);
        }
    }

    public void setUpdateUI(WebUpdateUI updateUI) {
        this.updateUI = updateUI;
    }

    /**
     * References are cleared first, then the superclass releases its state and the web view is
     * destroyed, so the view must not be used afterwards.
     */
    public void release() {
        activity = null;
        updateUI = null;
        super.release();
        super.destroy();
    }

}
