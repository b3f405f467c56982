/*
 * Ties one permission name, fixed at construction, to the two outcomes of asking for it.
 * BridgeContainer.requestPermission takes it and reads the name through getPermission.
 */
package com.peltelin.driver.sdk.webview;

/**
 * Result of asking for one runtime permission on behalf of a web page.
 */
public abstract class PermissionCallback {

    private final String permission;

    public PermissionCallback(String permission) {
        this.permission = permission;
    }

    /** The permission asked for, e.g. Manifest.permission.CAMERA. */
    public String getPermission() {
        return permission;
    }

    public abstract void onGranted();

    public abstract void onDenied();
}
