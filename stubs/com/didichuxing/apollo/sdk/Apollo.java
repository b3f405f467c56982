// Stand-in for the closed Apollo remote-toggle SDK. Toggles are read from the settings file that
// ships with the app (assets/apollo_toggles.json): {"name": {"allow": true, "params": {...}}}.
// A toggle the file does not name is off.
package com.didichuxing.apollo.sdk;

import android.content.Context;
import android.util.Log;

import com.didi.sdk.business.api.ContextProviderService;
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener;
import com.didichuxing.apollo.sdk.observer.OnToggleStateChangeListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Apollo {

    /** Name of the settings file under src/main/assets. */
    public static final String SETTINGS_FILE = "apollo_toggles.json";

    private static volatile JSONObject settings;
    private static final List<OnCacheLoadedListener> cacheListeners = new CopyOnWriteArrayList<>();
    private static final List<OnToggleStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();

    private Apollo() {
    }

    public static ApolloFeatureToggle getToggle(String name) {
        return getToggle(name, false);
    }

    /** defaultAllow is used when the settings file does not name the toggle. */
    public static ApolloFeatureToggle getToggle(String name, boolean defaultAllow) {
        JSONObject all = load();
        JSONObject entry = all == null || name == null ? null : all.optJSONObject(name);
        if (entry == null) {
            return new ApolloFeatureToggle(name, defaultAllow, null);
        }
        return new ApolloFeatureToggle(name, entry.optBoolean("allow", false), entry.optJSONObject("params"));
    }

    /** The settings file is read at once, so the listener is told right away that it is loaded. */
    public static void addCacheLoadedListener(OnCacheLoadedListener listener) {
        cacheListeners.add(listener);
        if (load() != null) {
            listener.onCacheAlreadyLoaded();
        }
    }

    /** The shipped settings never change while the app runs, so this listener is only kept. */
    public static void addToggleStateChangeListener(OnToggleStateChangeListener listener) {
        stateListeners.add(listener);
    }

    private static JSONObject load() {
        if (settings != null) {
            return settings;
        }
        Context context = ContextProviderService.getInstance().getContext();
        if (context == null) {
            return null;
        }
        synchronized (Apollo.class) {
            if (settings == null) {
                JSONObject read = new JSONObject();
                try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
                    byte[] data = new byte[in.available()];
                    int n = in.read(data);
                    read = new JSONObject(new String(data, 0, Math.max(n, 0), "UTF-8"));
                } catch (Exception e) {
                    Log.w("Apollo", "no toggle settings: " + e);
                }
                settings = read;
            }
        }
        return settings;
    }
}
