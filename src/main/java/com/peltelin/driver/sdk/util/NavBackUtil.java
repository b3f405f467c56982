/*
 * Single holder of the context and view provider set by init; getViewProvider reads the provider
 * back for the code that builds the view. Calling init again replaces both.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The "back to the app" view: the app hands in, once at its start, the provider that knows the
 * view's layout and text for each type.
 */
public final class NavBackUtil {

    private static final NavBackUtil INSTANCE = new NavBackUtil();

    private Context context;
    private ViewProvider viewProvider;

    private NavBackUtil() {
    }

    public static NavBackUtil getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context, ViewProvider provider) {
        // Keeps the application context when there is one, so the holder does not keep an activity
        // alive. A null context throws here.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.viewProvider = provider;
    }

    /** The provider given to {@link #init}, or null before it. */
    public ViewProvider getViewProvider() {
        return viewProvider;
    }

    /** Supplies the view's layout and its text view for each type. */
    public interface ViewProvider {

        /** The text view inside the inflated view, or null for an unknown type. */
        TextView getTextView(int type, View view);

        /** The layout of the view, or -1 for an unknown type. */
        int getLayoutId(int type);
    }
}
