/*
 * Keeps shared audio-player state in one lazily created instance: an int status per key, audio
 * bytes stored under a hashed key, and a set of cancelled URLs. Status and data live in separate
 * maps with separate key schemes, and clear empties only those two maps.
 */
package com.didi.sdk.foundation.msg_audio_player;

import java.util.HashMap;

public final class AudioPlayerCache {

    public static final int STATUS_ENABLED = 0;
    public static final int STATUS_DISABLED = 1;

    public static final String ANNOUNCE_KEY = "announce";

    private static AudioPlayerCache instance;

    private final HashMap<String, Integer> statuses = new HashMap<>();

    private final HashMap<String, byte[]> dataCache = new HashMap<>();
    private final java.util.Set<String> cancelled = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    private AudioPlayerCache() {
    }

    public static AudioPlayerCache getInstance() {
        if (instance == null) {
            instance = new AudioPlayerCache();
        }
        return instance;
    }

    public void clear() {
        statuses.clear();
        dataCache.clear();
    }

    /**
     * Only a key that already has a status is switched to STATUS_ENABLED; an unknown key is left
     * absent, so isEnabled keeps returning false for it.
     */
    public void enable(String key) {
        if (statuses.get(key) != null) {
            setStatus(key, STATUS_ENABLED);
        }
    }

    public boolean isEnabled(String key) {
        if (statuses.get(key) != null) {
            return statuses.get(key) == STATUS_ENABLED;
        } else {
            return false;
        }
    }

    public boolean containsStatus(String key) {
        return statuses.get(key) != null;
    }

    public void setStatus(String key, int status) {
        statuses.put(key, status);
    }

    public void remove(String key) {
        statuses.remove(key);
    }

    public void putData(String key, byte[] data) {
        // Empty or null audio is never stored, so hasData stays false for that key.
        if (data == null || data.length == 0) {
            return;
        }
        dataCache.put(toKey(key), data);
    }

    public byte[] getData(String key) {
        return dataCache.get(toKey(key));
    }

    public boolean hasData(String key) {
        return dataCache.containsKey(toKey(key));
    }

    /** Drops the download of this url: the voice is not handed on when it arrives. */
    public void cancel(String url) {
        cancelled.add(url);
    }

    boolean isCancelled(String url) {
        return cancelled.contains(url);
    }

    void uncancel(String url) {
        cancelled.remove(url);
    }

    /**
     * putData, getData and hasData all pass the caller's text through here, so callers use raw
     * text while the map holds the upper-cased hash; statuses and cancelled use keys as given.
     */
    private String toKey(String text) {
        return com.didi.sdk.tools.utils.hash.HashUtil.hash(text).toUpperCase();
    }
}
