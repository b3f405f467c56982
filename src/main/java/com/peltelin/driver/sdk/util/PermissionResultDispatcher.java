// Placeholder until the permissions part is built: only what the callers in the build use.
package com.peltelin.driver.sdk.util;

/**
 * Hands permission results on to the waiting requests.
 */
public final class PermissionResultDispatcher {

    private static final PermissionResultDispatcher INSTANCE = new PermissionResultDispatcher();

    public static PermissionResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch() {
    }
}
