/*
 * Implements every KVStorage read and write by delegating to one SharedPreferences, which
 * MMKVStorage and PreferenceKVStorage supply. Each put, remove and clear opens its own editor and
 * applies it. Changes are therefore visible to later reads at once and reach disk in the
 * background, in call order. commit hands a fresh editor to CommitTask on the disk-IO scheduler.
 */
package com.didi.sdk.foundation.storage

import android.content.SharedPreferences
import com.didi.sdk.tools.utils.Schedulers

/**
 * A KVStorage over SharedPreferences (MMKV is one too). Each put is applied at once; commit writes
 * the store to disk on the disk-IO thread and reports the result on the main thread.
 */
abstract class SharedPreferencesStorage(private val prefs: SharedPreferences) : KVStorage {

    /**
     * As with any SharedPreferences, reading a key under a type other than the one it was stored
     * with throws ClassCastException instead of returning defValue.
     */
    override fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString defines it.
     */
    override fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    override fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    override fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    override fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    override fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    override fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    override fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    override fun getFloat(key: String, defValue: Float): Float = prefs.getFloat(key, defValue)

    override fun putFloat(key: String, value: Float) = prefs.edit().putFloat(key, value).apply()

    override fun contains(key: String): Boolean = prefs.contains(key)

    override fun remove(key: String) = prefs.edit().remove(key).apply()

    override fun clear() = prefs.edit().clear().apply()

    override fun commit(callback: KVStorage.Callback?) {
        Schedulers.executeOnDiskIO(CommitTask(prefs.edit(), callback))
    }
}
