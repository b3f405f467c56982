/*
 * Checks how JsCallback.nativeToJs turns a function name and a JSONObject into a javascript: URL
 * evaluated on the web view. The URL passes the JSON's text as the only argument, or null when no
 * object is given. setUp wires a plain FusionWebView into JsCallback through HybridContainerProxy.
 * The second test shows that a call from another thread reaches the web view only after the main
 * looper runs its queued work.
 */
package com.peltelin.driver.sdk.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.d;
import com.didi.onehybrid.container.e;
import com.peltelin.driver.sdk.webview.bridge.module.HybridContainerProxy;
import com.peltelin.driver.sdk.webview.bridge.module.JsCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Native code calls a JS function of the page through JsCallback over a hybrid container.
 */
@RunWith(RobolectricTestRunner.class)
public class JsCallbackTest {

    private FusionWebView webView;
    private JsCallback jsCallback;

    @Before
    public void setUp() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new FusionWebView(activity);
        // An anonymous d whose methods return the test's activity and web view and null from
        // getUpdateUIHandler, and that hands module lookups to the web view.
        d container = new d() {
            @Override
            public Activity getActivity() {
                return activity;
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
                return webView.getExportModuleInstance(clz);
            }
        };
        jsCallback = new JsCallback(new HybridContainerProxy(container));
    }

    @Test
    public void nativeToJsRunsTheFunctionWithTheJson() throws Exception {
        // The expected script depends on JSONObject.toString writing the single key with no
        // spaces, giving onDriverState({"status":1}).
        jsCallback.nativeToJs("onDriverState", new JSONObject().put("status", 1));

        assertEquals("javascript:onDriverState({\"status\":1})",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void callFromBackgroundThreadRunsOnTheUiThread() throws Exception {
        // join only waits for the worker to return; the null check after it proves the script was
        // queued for the main thread and not evaluated on the worker.
        Thread worker = new Thread(() -> jsCallback.nativeToJs("cb", null));
        worker.start();
        worker.join();
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());

        // Robolectric's paused main looper holds the posted work until idle() runs it, and only
        // then is the script evaluated.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("javascript:cb(null)", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
