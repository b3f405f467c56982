/*
 * Lazily creates one process-wide wrapper around the private SharedPreferences file named by
 * PREF_NAME, holding its reader and a single shared editor.
 */
package selvolor.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class DnsPrefs {

    private static DnsPrefs instance;

    public static final String PREF_NAME = "http_dns";
    public static final String KEY_TTL = "ttl";
    public static final String KEY_UPDATE_TIME = "update_time";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private DnsPrefs(Context context) {
        // The application context is used so the singleton does not keep an Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static DnsPrefs getInstance(Context context) {
        // The Context passed on later calls is ignored once the instance exists.
        if (null == instance) {
            synchronized (DnsPrefs.class) {
                if (null == instance) {
                    instance = new DnsPrefs(context);
                }
            }
        }
        return instance;
    }
}
