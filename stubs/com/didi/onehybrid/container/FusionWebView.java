// Stand-in for the closed OneHybrid SDK: the WebView that hosts exported modules. It adds the
// JS bridge (b.k), creates one module instance per class for its host and hands them out.
package com.didi.onehybrid.container;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.didi.onehybrid.b.k;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class FusionWebView extends WebView {

    private final k bridge = new k(this);

    private final Map<Class<?>, Object> modules = new HashMap<>();

    private HybridableContainer container;

    private boolean needShowProgressBar = true;

    public FusionWebView(Context context) {
        this(context, null);
    }

    public FusionWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public FusionWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(bridge, k.JS_NAME);
        if (context instanceof HybridableContainer) {
            container = (HybridableContainer) context;
        } else {
            container = new ViewContainer();
        }
    }

    /** Whether a progress bar shows while a page loads; this stand-in draws none. */
    public void setNeedShowProgressBar(boolean needShow) {
        needShowProgressBar = needShow;
    }

    /** The host modules are created with; by default the activity of this view. */
    public void setContainer(HybridableContainer container) {
        this.container = container;
    }

    public k getJavascriptBridge() {
        return bridge;
    }

    /** The module of this class for this view, created on first use; null if it can't be made. */
    public Object getExportModuleInstance(Class clz) {
        Object module = modules.get(clz);
        if (module == null) {
            for (Constructor<?> ctor : clz.getConstructors()) {
                Class<?>[] types = ctor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(container)) {
                    try {
                        module = ctor.newInstance(container);
                        modules.put(clz, module);
                    } catch (Exception e) {
                        return null;
                    }
                    break;
                }
            }
        }
        return module;
    }

    /** Drops the module instances of this view. */
    public void release() {
        modules.clear();
    }

    /** The host when the view's context is a plain activity. */
    private final class ViewContainer implements d {

        @Override
        public Activity getActivity() {
            return getContext() instanceof Activity ? (Activity) getContext() : null;
        }

        @Override
        public FusionWebView getWebView() {
            return FusionWebView.this;
        }

        @Override
        public e getUpdateUIHandler() {
            return null;
        }

        @Override
        public Object getExportModuleInstance(Class clz) {
            return FusionWebView.this.getExportModuleInstance(clz);
        }
    }
}
