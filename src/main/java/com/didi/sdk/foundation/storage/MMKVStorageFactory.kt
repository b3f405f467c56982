/*
 * Sets up MMKV once per process and then builds MMKVStorage instances bound to the saved
 * application context. init must run before create, because create reads the lateinit context and
 * throws if it was never assigned.
 */
package com.didi.sdk.foundation.storage

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

open class MMKVStorageFactory : KVStorageFactoryI {
    companion object {
        @Volatile
        private var mInit = false
        @JvmStatic
        protected lateinit var mContext: Context

        @JvmStatic
        fun init(appContext: Application) {
            // Repeated calls are ignored, so the first application passed in is the one kept.
            if (!mInit) {
                mInit = true
                mContext = appContext.applicationContext
                val mmkvRootDir = MMKV.initialize(appContext)
                SpiDepsApi.logDebug("MMKVStorageFactory mmkv init: $mmkvRootDir")
            }
        }
    }

    override fun create(name: String): KVStorage {
        return MMKVStorage(name, mContext)
    }
}
