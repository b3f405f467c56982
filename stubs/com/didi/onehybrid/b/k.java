// Stand-in for the closed OneHybrid SDK: the table of modules exported to JS (a, by module name)
// and the bridge of one FusionWebView. The page calls
// FusionBridge.invoke(module, method, jsonArgs, callbackName); the method runs on the main
// thread and its callback runs "javascript:callbackName(json)" in the same view.
package com.didi.onehybrid.b;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.jsbridge.CallbackFunction;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class k {

    /** The JS object name the bridge is added under. */
    public static final String JS_NAME = "FusionBridge";

    public static final Map<String, g> a = new ConcurrentHashMap<>();

    private final FusionWebView webView;

    public k(FusionWebView webView) {
        this.webView = webView;
    }

    /** Exports a module class to every page under the name. */
    public static void export(String moduleName, Class<?> moduleClass) {
        a.put(moduleName, new g(moduleClass));
    }

    /** The module exported under the name, or null. */
    public g d(String moduleName) {
        return a.get(moduleName);
    }

    /** Called by the page; the module method runs on the main thread. */
    @JavascriptInterface
    public void invoke(final String moduleName, final String methodName, final String args,
                       final String callbackName) {
        webView.post(() -> call(moduleName, methodName, args, callbackName));
    }

    /** Runs the exported method with the page's arguments; false when nothing is exported so. */
    public boolean call(String moduleName, String methodName, String args, final String callbackName) {
        g module = d(moduleName);
        Method method = module == null ? null : module.a(methodName);
        if (method == null) {
            Log.w(JS_NAME, "not exported: " + moduleName + "." + methodName);
            return false;
        }
        c callback = json -> {
            if (callbackName != null && callbackName.length() > 0) {
                webView.evaluateJavascript("javascript:" + callbackName + "(" + json + ")", null);
            }
        };
        try {
            JSONObject data = args == null || args.isEmpty() ? new JSONObject() : new JSONObject(args);
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int n = 0; n < types.length; n++) {
                if (JSONObject.class.equals(types[n])) {
                    values[n] = data;
                } else if (CallbackFunction.class.isAssignableFrom(types[n])) {
                    values[n] = callback;
                }
            }
            method.invoke(webView.getExportModuleInstance(module.b()), values);
            return true;
        } catch (Exception e) {
            Log.e(JS_NAME, "call failed: " + moduleName + "." + methodName, e);
            return false;
        }
    }
}
