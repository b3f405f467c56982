/*
 * Classifies a failure as a network error by looking only at its direct cause.
 */
package com.sdk.address.util;

import android.text.TextUtils;

public class NetworkErrorUtil {

    public static boolean isNetworkError(Throwable throwable) {
        if (throwable != null) {
            Throwable cause = throwable.getCause();
            if (cause == null) {
                return false;
            }
            // A cause's toString begins with its class name, so a wrapper whose cause is a
            // java.net.SocketTimeoutException matches. A throwable with no cause returns false
            // even if it is itself a ConnectException.
            String msg = cause.toString();
            if (!TextUtils.isEmpty(msg)) {
                if (msg.contains("ConnectException")) {
                    return true;
                } else if (msg.contains("SocketTimeoutException")) {
                    return true;
                } else if (msg.contains("UnknownHostException")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
