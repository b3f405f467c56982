/*
 * Declares the key-value contract. getStorage returns a named Storage, and Storage has typed get
 * and put pairs in which each get takes the value to return when the key is absent. Both
 * KVStorageService and its typed preferences view are built on this interface.
 */
package com.didi.sdk.business.api;

/**
 * The key-value store of the app, as its callers see it. Each put is kept at once; see
 * {@link KVStorageService} for how a store is opened by name.
 */
public interface KVStorageServiceProvider {

    Storage getStorage(String name);

    interface Storage {

        String getString(String key, String defValue);

        void putString(String key, String value);

        boolean getBoolean(String key, boolean defValue);

        /**
         * Shorthand that reads false when the key is absent.
         */
        default boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        void putBoolean(String key, boolean value);

        int getInt(String key, int defValue);

        void putInt(String key, int value);

        long getLong(String key, long defValue);

        void putLong(String key, long value);

        float getFloat(String key, float defValue);

        void putFloat(String key, float value);

        boolean contains(String key);

        void remove(String key);

        void clear();
    }
}
