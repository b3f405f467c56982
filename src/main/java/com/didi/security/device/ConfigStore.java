/*
 * Holds the reporting configuration in one shared instance and saves it in SharedPreferences:
 * config version, the list of allowed URLs, the report interval in minutes and the batch size.
 * init stores the context and first loads the saved values on the calling thread. It then starts a
 * thread running LoadTask, which fetches new values from the server and writes them back through
 * save. load runs under lock and is skipped once loaded is set, so storage is read at most once
 * after a read succeeds. The defaults of 5 minutes and 50 reports apply until saved or fetched
 * values replace them.
 */
package com.didi.security.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 配置管理器
 */
public class ConfigStore {

    /**
     * Sent by LoadTask as an init report when the URL list is still null or empty after a refresh.
     */
    public static final int ERROR_CODE_URLS_EMPTY = 20002;

    /**
     * The nested class is initialized on the first getInstance call, and JVM class-initialization
     * locking guarantees that one instance is created even when several threads call at once.
     */
    private static class Holder {
        private static final ConfigStore INSTANCE = new ConfigStore();
    }

    public static ConfigStore getInstance() {
        return Holder.INSTANCE;
    }

    private static String PREFS_NAME = "phone_token_config";
    private static String urlsKey = "urls";
    private static String versionKey = "version";
    private static String reportTimeKey = "reportTime";
    private static String reportNumKey = "reportNum";
    /**
     * Sent with each config request, and 0 when nothing has been saved yet.
     */
    long configVersion;
    /**
     * Null means no list was saved or parsed; LoadTask replaces it with the server's list.
     */
    ArrayList<String> urls;
	
	//上报时间间隔,单位：分钟
    int reportTime = 5;
	//上报条数
    int reportNum = 50;

    private Context context;
    private Object lock = new Object();
    /**
     * Set only after all preferences have been read, so a load that throws partway through can be
     * retried.
     */
    private volatile boolean loaded = false;
    private Runnable loadTask = new LoadTask(this);

    /**
     * load runs before the thread starts so that saved values are usable right away; each call to
     * init starts another refresh thread.
     */
    public void init(Context context) {
        this.context = context;
        load();
        new Thread(loadTask).start();
    }

    public boolean containsUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // This reads storage again only if no earlier load finished, for example when init had not
        // yet set a context.
        if (urls == null) {
            load();
        }

        if (urls == null) {
            return false;
        }

        // The match is exact and case-sensitive, so a URL that differs only by a trailing slash
        // returns false.
        for (int i = 0; i < urls.size(); i++) {
            if (urls.get(i).equals(url)) {
                return true;
            }
        }
        return false;
    }

    private String serializeUrls() {
        if (urls == null) {
            return null;
        }

        JSONArray arr = new JSONArray();
        for (int i = 0; i < urls.size(); i++) {
            arr.put(urls.get(i));
        }
        return arr.toString();
    }

    /**
     * commit writes synchronously on the calling thread, and any exception, including one from a
     * null context, is swallowed.
     */
    final void save() {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            // When urls is null the key is left alone, so any list already saved survives.
            if (urls != null) {
                editor.putString(urlsKey, serializeUrls());
            }
            editor.putLong(versionKey, configVersion);
            editor.putInt(reportNumKey, reportNum);
            editor.putInt(reportTimeKey, reportTime);

            editor.commit();
        } catch (Exception ignored) {
        }
    }

    private void load() {
        try {
            synchronized (lock) {
                if (loaded) {
                    return;
                }

                if (context == null) {
                    return;
                }

                SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                configVersion = prefs.getLong(versionKey, 0);
                // These fallbacks match the field initializers, so missing keys keep the same
                // defaults.
                reportNum = prefs.getInt(reportNumKey, 50);
                reportTime = prefs.getInt(reportTimeKey, 5);
                // Loading a saved "[]" gives an empty list, while a missing, empty or malformed
                // value gives null.
                urls = parseUrls(prefs.getString(urlsKey, null));
                loaded = true;
                lock.notifyAll();
            }
        } catch (Exception ignored) {
        }
    }

    private ArrayList<String> parseUrls(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray arr = new JSONArray(json);
            return parseUrlArray(arr);
        } catch (JSONException ignored) {
        }
        return null;
    }

    /**
     * A null array gives an empty list, never null, and entries that getString rejects are skipped
     * one by one.
     */
    ArrayList<String> parseUrlArray(JSONArray arr) {
        ArrayList<String> list = new ArrayList<String>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    list.add(arr.getString(i));
                } catch (JSONException ignored) {
                }
            }
        }
        return list;
    }

    public int getReportTime(){
        return reportTime;
    }

    public int getReportNum(){
        return reportNum;
    }
}
