/*
 * Keeps the destination as a Gson-serialised Poi in the key-value store named "destination", next
 * to a flag for destination mode. The modifying flag lives only in memory. Setting a destination
 * turns the flag on, and clearing it turns the flag off.
 */
package com.didi.sdk.business.api;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

/**
 * The driver's destination setting: the destination chosen on the mode settings screen (kept in
 * the app's store), whether destination mode is on, and whether the driver is choosing one now.
 */
public final class DestinationService {

    private static final DestinationService INSTANCE = new DestinationService();
    private static final String STORE = "destination";
    private static final String KEY_POI = "poi";
    private static final String KEY_OPENED = "opened";

    /**
     * Volatile so a change made on one thread is seen by readers on other threads.
     */
    private volatile boolean modifying;

    public static DestinationService getInstance() {
        return INSTANCE;
    }

    private KVStorageServiceProvider.Storage store() {
        return KVStorageService.getInstance().getStorage(STORE);
    }

    /** True while the driver is choosing a destination (the place search is open). */
    public boolean isModifyingDestination() {
        return modifying;
    }

    public void setModifyingDestination(boolean modifying) {
        this.modifying = modifying;
    }

    /** The chosen destination; null without one. */
    @Nullable
    public MapServiceProvider.Poi getDestination() {
        String json = store().getString(KEY_POI, null);
        // A missing key gives null; otherwise the stored JSON is turned back into a Poi with a new
        // Gson on each call.
        return json == null ? null : new Gson().fromJson(json, MapServiceProvider.Poi.class);
    }

    /** Keeps the destination and turns destination mode on. */
    public void setDestination(MapServiceProvider.Poi poi) {
        store().putString(KEY_POI, new Gson().toJson(poi));
        store().putBoolean(KEY_OPENED, true);
    }

    public void clearDestination() {
        store().remove(KEY_POI);
        store().putBoolean(KEY_OPENED, false);
    }

    /** True while destination mode is on with a destination. */
    public boolean isDestOpened() {
        // Both checks are needed: after setDestOpened(true) with no stored destination, this still
        // reads false.
        return store().getBoolean(KEY_OPENED, false) && getDestination() != null;
    }

    public void setDestOpened(boolean opened) {
        // Writes only the flag and leaves any stored destination in place, so the mode can be
        // switched off and on again without choosing a new one.
        store().putBoolean(KEY_OPENED, opened);
    }
}
