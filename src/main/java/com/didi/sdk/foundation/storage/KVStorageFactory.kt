/*
 * Hands out key-value stores by name, backed by MMKV or by preferences according to a toggle; init
 * must run first, since create passes on the context it stores.
 */
package com.didi.sdk.foundation.storage

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

open class KVStorageFactory : KVStorageFactoryI {

    override fun create(name: String): KVStorage {
        // The toggle is read on every call, so stores created at different times can use different
        // backends.
        return if (Toggles.shouldSwitchToMMKV()) {
            MMKVStorage(name, mContext)
        } else {
            PreferenceKVStorage(name, mContext)
        }
    }

    companion object {
        /**
         * If create runs before init, reading this lateinit property throws.
         */
        private lateinit var mContext: Context

        @Volatile
        private var mInit = false

        // Runs only once: keeps the application context and initializes MMKV.
        @JvmStatic
        fun init(appContext: Application) {
            if (!mInit) {
                mInit = true
                mContext = appContext.applicationContext
                val str = MMKV.initialize(appContext)
                SpiDepsApi.logWarning("KVStorageFactory mmkv init: $str")
            }
        }
    }
}
