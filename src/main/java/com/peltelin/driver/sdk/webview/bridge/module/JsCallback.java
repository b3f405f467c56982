/*
 * Calls a named JavaScript function in the container's web view with a JSON argument. nativeToJs
 * runs the call directly on the main thread, or posts it to the container activity's UI thread.
 * smartCallJSInternal builds the script text and runs it.
 */
package com.peltelin.driver.sdk.webview.bridge.module;

import android.os.Build;
import android.os.Looper;

import com.peltelin.driver.sdk.webview.bridge.container.BridgeContainer;

import org.json.JSONObject;

public class JsCallback {

    private BridgeContainer mContainer;

    public JsCallback(BridgeContainer webContainer) {
        mContainer = webContainer;
    }

    public BridgeContainer getContainer() {
        return mContainer;
    }
    /**
     * 与jsBridge功能相同，主动调用js方法
     *
     * @param funcName js函数名称
     * @param params   参数
     */
    public void nativeToJs(final String funcName, final JSONObject params) {
        // From a background thread, the call is dropped without notice when the container has no
        // activity.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            smartCallJSInternal(funcName, params);
        } else if (mContainer.getActivity() != null) {
            mContainer.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    smartCallJSInternal(funcName, params);
                }
            });
        }
    }

    /**
     * For example, "onResult" with {"a":1} becomes javascript:onResult({"a":1}), and a null params
     * passes null as the argument. Any exception, such as from a null web view, is printed rather
     * than thrown.
     */
    public void smartCallJSInternal(String formatStr, final JSONObject params) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // On API 19 and higher, evaluateJavascript runs the script and its result is
                // ignored; older versions use loadUrl instead.
                mContainer.getWebView().evaluateJavascript("javascript:" + formatStr + "(" + params + ")", null);
            } else {
                mContainer.getWebView().loadUrl("javascript:" + formatStr + "(" + params + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
