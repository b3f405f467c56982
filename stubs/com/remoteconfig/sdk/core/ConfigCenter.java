// Stand-in for the closed remote-config SDK's ConfigCenter. Values are read from the settings file
// that ships with the app (assets/remote_config.json): {"key": "value", ...}. A key the file does
// not name gives the caller's default.
package com.remoteconfig.sdk.core;

import android.content.Context;
import android.util.Log;

import com.didi.sdk.business.api.ContextProviderService;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class ConfigCenter {

    /** Name of the settings file under src/main/assets. */
    public static final String SETTINGS_FILE = "remote_config.json";

    private static final ConfigCenter INSTANCE = new ConfigCenter();

    private volatile JSONObject settings;

    public static ConfigCenter getInstance() {
        return INSTANCE;
    }

    private ConfigCenter() {
    }

    public String getString(String key, String defaultValue) {
        JSONObject all = load();
        if (all == null || key == null || !all.has(key) || all.isNull(key)) {
            return defaultValue;
        }
        return all.optString(key, defaultValue);
    }

    private JSONObject load() {
        if (settings != null) {
            return settings;
        }
        Context context = ContextProviderService.getInstance().getContext();
        if (context == null) {
            return null;
        }
        synchronized (this) {
            if (settings == null) {
                JSONObject read = new JSONObject();
                try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    read = new JSONObject(out.toString("UTF-8"));
                } catch (Exception e) {
                    Log.w("ConfigCenter", "no remote config settings: " + e);
                }
                settings = read;
            }
        }
        return settings;
    }
}
