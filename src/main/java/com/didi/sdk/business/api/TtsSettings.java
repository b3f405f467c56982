/*
 * Reads the voice-broadcast flag from its named key-value store on each call and caches nothing,
 * so a value written to the store counts from the next check.
 */
package com.didi.sdk.business.api;

/**
 * The driver's voice-broadcast setting, kept in the "tts_settings" store. Voice broadcast is on
 * until the store says otherwise.
 */
public final class TtsSettings {

    /**
     * Package-private so other classes in this package can reach the same store and key.
     */
    static final String STORE = "tts_settings";
    static final String KEY_ENABLED = "tts_enabled";

    private static final TtsSettings INSTANCE = new TtsSettings();

    private TtsSettings() {
    }

    public static TtsSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return KVStorageService.getInstance().getStorage(STORE).getBoolean(KEY_ENABLED, true);
    }
}
