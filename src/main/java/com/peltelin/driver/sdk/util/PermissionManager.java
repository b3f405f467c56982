/*
 * Wraps a key-value storage named "permissionReject" for persisted boolean flags, alongside an
 * in-memory granted flag. One instance is created lazily through the holder class, and its
 * constructor opens the storage before any read or write can reach appInfo.
 */
package com.peltelin.driver.sdk.util;

import com.didi.sdk.business.api.KVStorageService;
import com.didi.sdk.business.api.KVStorageServiceProvider;

/**
 * DES:权限
 */
public final class PermissionManager {
    public static final String PERMISSION_REJECT = "permissionReject";
    public static final String LOCATION_REJECTED = "locationRejected";
    public static final String BACKGROUND_LOCATION_REJECTED = "backgroundLocationRejected";
    public static final String STORAGE_REJECTED = "storageRejected";
    private KVStorageServiceProvider.Storage appInfo;
    private boolean granted;

    private PermissionManager() {

        appInfo = KVStorageService.getInstance().getStorage(PERMISSION_REJECT);
    }

    private static class SingletonHolder {
        private static final PermissionManager instance = new PermissionManager();
    }

    public static PermissionManager getInstance() {
        return PermissionManager.SingletonHolder.instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return appInfo.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        appInfo.putBoolean(key, value);
    }

    /**
     * granted is not persisted: it starts false in each process and holds only what setGranted
     * last stored.
     */
    public boolean isGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }
}
