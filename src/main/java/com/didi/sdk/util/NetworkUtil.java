/*
 * Answers connectivity questions from the active network's NetworkCapabilities. Both public
 * methods go through capabilities(), which gives null for a null context, a missing service or no
 * active network. The public methods turn that null into false or NONE.
 */
package com.didi.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * The device's network: whether it is online and of which kind.
 */
public final class NetworkUtil {

    public static final String TYPE_NONE = "NONE";
    public static final String TYPE_WIFI = "WIFI";
    public static final String TYPE_MOBILE = "MOBILE";
    public static final String TYPE_OTHER = "OTHER";

    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkCapabilities caps = capabilities(context);
        // INTERNET means the network reports internet access. It is not checked that traffic
        // actually gets through.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** NONE, WIFI, MOBILE or OTHER. */
    public static String getNetworkType(Context context) {
        NetworkCapabilities caps = capabilities(context);
        if (caps == null) {
            return TYPE_NONE;
        }
        // Wi-Fi is tested before cellular, so a network that reports both transports counts as
        // WIFI.
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return TYPE_WIFI;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return TYPE_MOBILE;
        }
        // Any other transport ends here, e.g. an Ethernet network.
        return TYPE_OTHER;
    }

    private static NetworkCapabilities capabilities(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return null;
        }
        // getNetworkCapabilities can itself return null, e.g. when the network went away after the
        // check above, and callers handle that as NONE.
        return cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

}
