/*
 * Shows one web address in a web view under a title bar and links the page to the activity.
 * onCreate builds the bar and the web view and loads the address from the intent; the web view's
 * client and update callbacks then report back here. The page drives the bar through the colour,
 * title and corner-button callbacks, can take over the back key, and can end the activity with a
 * result code set beforehand. Permission answers and results of activities started for the page go
 * to JsBridgeModule, and permission answers also go to the callback saved by requestPermission.
 */
package com.didi.sdk.foundation.hybrid.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.onehybrid.b.k;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.e;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.foundation.hybrid.utils.WebViewUtils;
import com.peltelin.driver.R;
import com.peltelin.driver.sdk.BaseRawActivity;
import com.peltelin.driver.sdk.webview.BridgeModuleInfo;
import com.peltelin.driver.sdk.webview.PermissionCallback;
import com.peltelin.driver.sdk.webview.WebUpdateUI;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeContainer;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeWebViewClient;
import com.peltelin.driver.sdk.webview.bridge.container.BridgeWebview;
import com.peltelin.driver.sdk.webview.bridge.module.JsBridgeModule;
import com.peltelin.driver.sdk.widget.titlebar.WebTitleLeftView;
import com.peltelin.driver.sdk.widget.titlebar.WebTitleRightView;

/**
 * The app's web page: a title bar over a web view whose page reaches the app's bridge modules
 * (JsBridgeModule under its module name). The page sets the title, colours and a corner button,
 * may take the back key, asks for permissions and ends the page with a result.
 */
public class HybridActivity extends BaseRawActivity implements BridgeContainer, WebUpdateUI {

    /** The address of the page to show; without it the intent's data is the address. */
    public static final String EXTRA_URL = "url";

    /** The title shown until the page sets its own. */
    public static final String EXTRA_TITLE = "title";

    /** False to show the page full screen, without the title bar. */
    public static final String EXTRA_SHOW_TITLE_BAR = "show_title_bar";

    private static final String TAG = "HybridActivity";

    static {
        // Runs once, when the class is loaded, so before any instance builds its web view; the
        // name passed with JsBridgeModule is the value of its BridgeModuleInfo annotation.
        BridgeModuleInfo info = JsBridgeModule.class.getAnnotation(BridgeModuleInfo.class);
        k.export(info.value(), JsBridgeModule.class);
    }

    private BridgeWebview webView;

    private OnBackPressListener backPressListener;

    /**
     * Result code that finish(Intent) reports; RESULT_OK until the page calls setFinishAction.
     */
    private int finishAction = RESULT_OK;

    /**
     * Keyed by permType, which is also the request code given to the system; a second request of
     * the same type before the answer replaces the first callback, which is then never called.
     */
    private final SparseArray<PermissionCallback> permissionCallbacks = new SparseArray<>();

    /** Opens url in a new web page. */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, HybridActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (title != null) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        // Starting an activity from a context that is not an activity needs a new task; from an
        // activity the page joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_activity_hybrid);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleBar.setTitle(title == null ? "" : title);
        // The web title views go into the bar before it may be hidden, so hiding the bar also
        // hides their back and close buttons.
        addWebTitleViews();
        if (!getIntent().getBooleanExtra(EXTRA_SHOW_TITLE_BAR, true)) {
            titleBar.setVisibility(View.GONE);
        }
        webView = new BridgeWebview(this);
        webView.setUpdateUI(this);
        webView.setWebViewClient(new BridgeWebViewClient(this));
        FrameLayout container = findViewById(R.id.hybrid_web_container);
        container.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // start passes the address as EXTRA_URL, while WebPageService passes it only as the
        // intent's data, hence the fallback.
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url == null) {
            url = getIntent().getDataString();
        }
        // With no address the web view stays empty.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes first to a listener the page set, then through the web view's history, and
        // only then closes the activity.
        if (backPressListener != null) {
            backPressListener.onBackPressed();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own destroy.
        WebViewUtils.destroyFusionWebView(webView);
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FusionWebView getWebView() {
        return webView;
    }

    @Override
    public e getUpdateUIHandler() {
        return null;
    }

    @Override
    public Object getExportModuleInstance(Class clz) {
        // Null before onCreate has built the web view.
        return webView == null ? null : webView.getExportModuleInstance(clz);
    }

    @Override
    public void onReceiveError(String url, int errorCode, String description) {
        ApiLogger.getInstance().error(TAG, "load failed " + errorCode + " " + description + ": " + url);
    }

    @Override
    public void onPageStart(String url) {
        ApiLogger.getInstance().info(TAG, "page start: " + url);
    }

    @Override
    public void onPageFinished(String url) {
        ApiLogger.getInstance().info(TAG, "page finished: " + url);
    }

    /**
     * A permission already held answers at once; otherwise the system asks, and the answer goes
     * to the callback in onRequestPermissionsResult.
     */
    @Override
    public void requestPermission(int permType, PermissionCallback permissionGrantedCallback, String desc) {
        String permission = permissionGrantedCallback.getPermission();
        // Before Android 6.0 permissions are granted at install, so the callback answers at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            permissionGrantedCallback.onGranted();
            return;
        }
        permissionCallbacks.put(permType, permissionGrantedCallback);
        requestPermissions(new String[]{permission}, permType);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result goes to the bridge module first, whichever part asked for it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JsBridgeModule module = bridgeModule();
        if (module != null) {
            module.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        PermissionCallback callback = permissionCallbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removed before it is called, so each stored callback answers once; an empty result
        // array, as after a cancelled dialog, counts as denied, and only the first entry is read
        // since one permission is asked.
        permissionCallbacks.remove(requestCode);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /** Results of pages the bridge opened (an image picked for the page) go to the bridge. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JsBridgeModule module = bridgeModule();
        if (module != null) {
            module.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private JsBridgeModule bridgeModule() {
        return webView == null ? null : (JsBridgeModule) webView.getExportModuleInstance(JsBridgeModule.class);
    }

    @Override
    public void setOnBackPressListener(OnBackPressListener listener) {
        backPressListener = listener;
    }

    @Override
    public void setFinishAction(int resultCode) {
        finishAction = resultCode;
    }

    @Override
    public void finish(Intent intent) {
        // The result is set before finishing so the caller receives it.
        setResult(finishAction, intent);
        finish();
    }

    @Override
    public BridgeWebview getBridgeWebView() {
        return webView;
    }

    /**
     * The web title bar: back (through the page's history) and close on the left, the corner
     * buttons' place on the right.
     */
    private void addWebTitleViews() {
        // The bar's default back button gives way to the web left view at index 0; the right view
        // goes at the end.
        titleBar.removeView(titleBar.findViewById(R.id.titlebar_left_back));
        WebTitleLeftView left = new WebTitleLeftView(this);
        left.setBackListener(v -> onBackPressed());
        left.setCloseListener(v -> finish());
        titleBar.addView(left, 0);
        titleBar.addView(new WebTitleRightView(this));
    }

    @Override
    public WebUpdateUI getUpdateUI() {
        return this;
    }

    /**
     * One colour fills the bar; two or more make a left-to-right gradient, so [red, blue] runs
     * from red at the left edge to blue at the right. A null or empty array leaves the bar as it
     * is.
     */
    @Override
    public void a(int[] colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        if (colors.length == 1) {
            titleBar.setBackgroundColor(colors[0]);
        } else {
            titleBar.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        }
    }

    @Override
    public void b(String title) {
        // Replaces the title the intent gave.
        titleBar.setTitle(title);
    }

    @Override
    public void a(String btnName, final String jsCallback) {
        TextView button = new TextView(this);
        button.setId(R.id.hybrid_corner_button);
        button.setText(btnName);
        button.setTextColor(getResources().getColor(R.color.screens_text_dark));
        int padding = getResources().getDimensionPixelSize(R.dimen.screens_corner_button_padding);
        button.setPadding(padding, 0, padding, 0);
        button.setGravity(android.view.Gravity.CENTER_VERTICAL);
        // A click calls the page function named by jsCallback with no arguments: "onShare" runs
        // javascript:onShare(). Without a name or a web view the click does nothing.
        button.setOnClickListener(v -> {
            if (webView != null && !TextUtils.isEmpty(jsCallback)) {
                webView.evaluateJavascript("javascript:" + jsCallback + "()", null);
            }
        });
        titleBar.addView(button, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
