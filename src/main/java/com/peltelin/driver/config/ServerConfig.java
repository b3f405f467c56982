/*
 * Keeps server-delivered settings in two in-memory maps, plain config values and named toggles,
 * loaded from key-value storage at construction and replaced by fetched responses. Getters read
 * from a fresh `JSONObject` copy of a map and fall back to defaults. `refresh` stops polling and
 * posts `RestartPollTask` on the main looper; the new `PollingThread` then issues up to ten
 * fetches. Each successful response reaches `ConfigResponseListener`, which calls `applyData` to
 * swap the maps, persist the JSON and compute the server time offset. Time and time-zone change
 * broadcasts also call `refresh`.
 */
package com.peltelin.driver.config;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.didi.sdk.foundation.net.NetListener;
import com.peltelin.driver.sdk.DriverApplication;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;
import com.peltelin.driver.sdk.util.TimeErrorNotifier;
import com.didi.sdk.tools.utils.TimeUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class ServerConfig {
    private static final String CONFIG_KEY = "config";
    private static final String TOGGLE_KEY = "toggle";
    private static final String DATA_KEY = "data";
    private static final int MILLIS_PER_SECOND = 1000;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int FIVE_MINUTES_IN_SECONDS = 300;
    private static final String UTC_KEY = "utc";
    private static final String CURRENT_VERSION_KEY = "current_version";
    private static final String EXPERIMENT_KEY = "experiment";
    private static final String SWITCH_VALUE_KEY = "switch_value";
    private static final int ONE_SECOND_MILLIS = 1000;

    /**
     * The singleton is built eagerly, so loading this class reads storage and registers the
     * receiver, which needs `DriverApplication`'s context to exist by then.
     */
    private static final ServerConfig INSTANCE = new ServerConfig();
    private final Map<String, Object> configMap = new ConcurrentHashMap<>();
    private final Map<String, Object> toggleMap = new ConcurrentHashMap<>();
    private final KVStorageServiceProvider.Storage configStore;
    /**
     * Holds server seconds minus device seconds. It stays 0 until a response carries `utc` and is
     * not persisted.
     */
    private long serverTimeOffset = 0L;
    /**
     * Runs `restartTask` on the main thread. `stopPolling` removes every callback queued here.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    final Runnable restartTask = new RestartPollTask(this);
    final NetListener<String> configListener = new ConfigFetchListener(this);
    private final BroadcastReceiver timeChangeReceiver = new ServerConfig$3(this);
    PollingThread pollingThread;

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    private ServerConfig() {
        try {
            if (pollingThread != null) {
                pollingThread.interrupt();
            }
        } catch (Exception e) {
            // ignore
        }
        // The thread is created but not started here; the first `refresh` replaces and starts one.
        pollingThread = new PollingThread();

        configStore = KVStorageService.getInstance().getStorage("NewServerConfig");

        try {
            // The "{}" default gives empty maps on first run. Both sections share one try, so a
            // bad stored config string also skips loading the toggles.
            JSONObject configJson = new JSONObject(configStore.getString(CONFIG_KEY, "{}"));
            Iterator<String> keys = configJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                configMap.put(key, configJson.opt(key));
            }

            JSONObject toggleJson = new JSONObject(configStore.getString(TOGGLE_KEY, "{}"));
            Iterator<String> keys2 = toggleJson.keys();
            while (keys2.hasNext()) {
                String key = keys2.next();
                toggleMap.put(key, toggleJson.opt(key));
            }
        } catch (JSONException e2) {
            ApiLogger.getInstance().error(Log.getStackTraceString(e2));
        }

        // A device clock or time-zone change triggers a refetch, which recomputes
        // `serverTimeOffset` from the new `utc` value.
        IntentFilter intentFilter = new IntentFilter("android.intent.action.TIME_SET");
        intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        DriverApplication.getAppContext().registerReceiver(timeChangeReceiver, intentFilter);
    }

    public void clear() {
        // Wipes storage and both maps; polling and `serverTimeOffset` are left untouched.
        configStore.clear();
        configMap.clear();
        toggleMap.clear();
    }

    private String getString(String key, String defaultValue) {
        return getString(key, defaultValue, null);
    }

    private String getString(String key, String defaultValue, JSONObject json) {
        if (json == null) {
            // A null `json` means read from a snapshot copy of `configMap`, so a concurrent
            // `applyData` cannot change the map mid-read.
            json = new JSONObject(configMap);
        }
        return json.optString(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {
        return getInt(key, defaultValue, null);
    }

    private int getInt(String key, int defaultValue, JSONObject json) {
        if (json == null) {
            json = new JSONObject(configMap);
        }
        return json.optInt(key, defaultValue);
    }

    private long getLong(String key, long defaultValue) {
        return new JSONObject(configMap).optLong(key, defaultValue);
    }

    public JSONObject getToggle(String name) {
        // Returns null when the toggle is missing or is not a JSON object.
        return new JSONObject(toggleMap).optJSONObject(name);
    }

    public Map<String, Object> getToggleMap(String name) {
        JSONObject toggle = getToggle(name);
        // Converts through fastjson into a new `Map`, so changing it does not touch `toggleMap`.
        return toggle != null ? JSON.parseObject(toggle.toString()) : null;
    }

    public boolean isToggleOn(String name) {
        // Returns false when the toggle or its `switch_value` is missing.
        return getSwitch(name, false);
    }

    public boolean getSwitch(String name, boolean defaultValue) {
        // getToggle is called once, so a concurrent update cannot change the result between the
        // check and the read.
        JSONObject toggle = getToggle(name);
        return toggle != null ? toggle.optBoolean(SWITCH_VALUE_KEY, defaultValue) : defaultValue;
    }

    public JSONObject getExperiment(String name) {
        JSONObject toggle = getToggle(name);
        return toggle != null ? toggle.optJSONObject(EXPERIMENT_KEY) : null;
    }

    public <T> T getExperimentValue(String name, String key, @Nullable T defaultValue) {
        JSONObject experiment = getExperiment(name);
        // `defaultValue` is returned only when the experiment object is missing. A missing key
        // inside an existing experiment yields null, and a wrong `T` fails with
        // `ClassCastException` at the caller.
        return experiment != null ? (T) experiment.opt(key) : defaultValue;
    }

    public long getCheckOrderStatusIntervalMillis() {
        // The stored value is in seconds: the default 120 becomes 120000 ms.
        return getLong("polling_check_order_status", 120L) * MILLIS_PER_SECOND;
    }

    public long getConfigPollMillis() {
        // The default 1800 s becomes 1800000 ms, which is 30 minutes.
        return getLong("polling_check_config", 1800L) * MILLIS_PER_SECOND;
    }

    public String getCurrentVersion() {
        return getString(CURRENT_VERSION_KEY, "0.1");
    }

    public String getPushIp() {
        String host = getString("push_ip", "dpush.driverservice.example");
        // An empty stored host also falls back to the default.
        return TextUtils.isEmpty(host) ? "dpush.driverservice.example" : host;
    }

    public int getPushPort() {
        int port = getInt("push_port", 25443);
        // A port of zero or below falls back to 25443.
        return port <= 0 ? 25443 : port;
    }

    public int getDelay(int type) {
        // Type 1 reads `assign_delay` (default 0); every other type reads `grab_delay` (default
        // 3).
        if (type != 1) {
            return getInt("grab_delay", 3);
        }
        return getInt("assign_delay", 0);
    }

    public String getDriverStatusItem(int itemType) {
        return getString("check_driver_status_item_" + itemType, null);
    }

    public String getDriverStatusBottom() {
        return getString("check_driver_status_bottom", null);
    }

    public long getServerTimeOffset() {
        return this.serverTimeOffset;
    }

    public boolean isTimeSkewed() {
        // The offset in seconds is integer-divided into minutes: 299 gives 4 and is not skewed,
        // while -300 gives -5, whose absolute value of 5 counts as skewed.
        return Math.abs(getInstance().getServerTimeOffset() / SECONDS_PER_MINUTE) >= 5;
    }

    public String getPersonMsgUrl() {
        return getString("person_msg_url", null);
    }

    public String getAccountCancellationUrl() {
        return getString("account_cancellation_url", "");
    }

    public String getPayAccountCancellationUrl() {
        return getString("payaccount_cancellation_url", "");
    }

    public String getConfigValue(String key) {
        // A missing key returns an empty string, not null.
        return new JSONObject(configMap).optString(key);
    }

    /**
     * `synchronized` serializes overlapping responses. A section absent from `data`, or `data`
     * itself missing, leaves the earlier values in place.
     */
    private synchronized void applyData(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject data = jsonObject.optJSONObject(DATA_KEY);
            if (data == null) {
                return;
            }
            JSONObject config = data.optJSONObject(CONFIG_KEY);
            if (config != null) {
                // Clearing before refilling drops keys the server no longer sends.
                configMap.clear();
                Iterator<String> keys = config.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    configMap.put(key, config.opt(key));
                }
                // Persisting lets the constructor reload this config on the next launch.
                configStore.putString(CONFIG_KEY, config.toString());
                if (config.has(UTC_KEY)) {
                    Log.d("kwalker", "utc = " + config.optLong(UTC_KEY));
                    // For example, `utc` 1300 with a device time of 1000000 ms gives 1300 - 1000 =
                    // 300 s, which `isTimeSkewed` reports as skewed.
                    serverTimeOffset = config.optLong(UTC_KEY) - TimeUtil.currentTime() / MILLIS_PER_SECOND;
                    Log.d("kwalker", "timeDiff = " + serverTimeOffset);
                    if (isTimeSkewed()) {
                        TimeErrorNotifier.show(DriverApplication.getAppContext());
                    }
                }
            }
            JSONObject toggle = data.optJSONObject(TOGGLE_KEY);
            if (toggle != null) {
                toggleMap.clear();
                Iterator<String> keys2 = toggle.keys();
                while (keys2.hasNext()) {
                    String key = keys2.next();
                    toggleMap.put(key, toggle.opt(key));
                }
                configStore.putString(TOGGLE_KEY, toggle.toString());
            }
        }
    }

    public void refresh() {
        stopPolling();
        // `stopPolling` runs first, so any restart already queued is removed and repeated
        // refreshes leave a single pending restart.
        handler.post(restartTask);
    }

    public void stopPolling() {
        // A thread that is not alive needs no stop; `RestartPollTask` replaces it either way.
        if (this.pollingThread != null && this.pollingThread.isAlive()) {
            try {
                this.pollingThread.requestStop();
                this.pollingThread.interrupt();
            } catch (Exception unused) {
            }
        }
        this.handler.removeCallbacksAndMessages(null);
    }

    public String getPersonalDataUrl() {
        return getString("personal_data_url", null);
    }

    public String getServiceNumber() {
        return getString("service_number", null);
    }

    public String getVoiceEvidenceConf() {
        return getString("voice_evidence_conf", null);
    }

    // Fetches the config up to 10 times, waiting 20 seconds between attempts, until stopped.
    final class PollingThread extends Thread {
        /**
         * Each wait lasts 20 seconds, so an uninterrupted run issues its ten fetches over about
         * 200 seconds.
         */
        private static final int WAIT_MILLIS = 20000;
        /**
         * The flag is `volatile` so a stop requested from another thread is seen by the loop.
         */
        private volatile boolean stopped = false;
        private final Object lock = new Object();

        public void requestStop() {
            // Setting the flag does not wake a thread that is waiting; callers follow it with
            // `interrupt`.
            stopped = true;
        }

        @Override
        public void run() {
            int iteration = 0;
            stopped = false;
            while (iteration < 10 && !stopped) {
                // Each iteration builds a new `ConfigFetcher` using `ThreadType.MAIN` and sends
                // its responses to `configListener`.
                new ConfigFetcher().fetch(ServerConfig.this.configListener);
                synchronized (this.lock) {
                    try {
                        // An interrupt cuts the wait short and is caught. The loop then exits only
                        // if `stopped` is set, and `iteration` grows either way, which caps the
                        // total at ten fetches.
                        this.lock.wait(WAIT_MILLIS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    iteration++;
                }
            }
        }
    }

    /**
     * As an inner class it needs an enclosing `ServerConfig`, which is why subclasses call
     * `serverConfig.super()`.
     */
    abstract class ConfigResponseListener<T> implements NetListener<T> {
        @Override
        public void onSuccess(String tag, T data) {
            try {
                String value = String.valueOf(data);
                JSONObject json = new JSONObject(value);
                // A missing `errno` reads as 0, so such a response is still applied. A nonzero
                // `errno` skips both `applyData` and `onConfigUpdated`.
                if (json.optInt("errno") == 0) {
                    applyData(json);
                    onConfigUpdated();
                }
            } catch (Exception e) {
                ApiLogger.getInstance().error(Log.getStackTraceString(e));
            }
        }

        /**
         * A hook that runs only after a response has been applied; by default it does nothing.
         */
        protected void onConfigUpdated() {
        }
    }
}
