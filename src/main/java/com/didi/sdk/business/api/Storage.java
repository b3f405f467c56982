/*
 * Declares one key-value store's typed operations: for each value type a get with a fallback
 * value, a put, and a with that returns a Preferences so writes can be chained.
 */
package com.didi.sdk.business.api;

import android.os.Parcelable;

/**
 * Typed views of the app's key-value stores; opened by {@link KVStorageService#getPreferences}.
 */
public interface Storage {

    /**
     * Because get, put and with are overloaded, the compile-time type of the argument picks the
     * method: get(k, 1) goes to int and get(k, 1L) to long, while a bare null default is ambiguous
     * between String and Parcelable unless cast.
     */
    interface Preferences {

        void clear();

        boolean contains(String key);

        void remove(String key);

        boolean get(String key, boolean defValue);

        void put(String key, boolean value);

        Preferences with(String key, boolean value);

        int get(String key, int defValue);

        void put(String key, int value);

        Preferences with(String key, int value);

        float get(String key, float defValue);

        void put(String key, float value);

        Preferences with(String key, float value);

        long get(String key, long defValue);

        void put(String key, long value);

        Preferences with(String key, long value);

        String get(String key, String defValue);

        void put(String key, String value);

        Preferences with(String key, String value);

        Parcelable get(String key, Parcelable defValue);

        void put(String key, Parcelable value);

        Preferences with(String key, Parcelable value);

        /**
         * Chosen only when the argument's static type is Object, so a String held in an Object
         * variable comes here and not to the String overload.
         */
        Object get(String key, Object defValue);

        void put(String key, Object value);

        Preferences with(String key, Object value);
    }
}
