/*
 * Builds named PreferenceKVStorage instances that share one application context. init must run
 * before create, because create reads the lateinit context. init also starts MMKV only on its
 * first call and logs what MMKV returns.
 */
package com.didi.sdk.foundation.storage

import android.app.Application
import android.content.Context
import com.tencent.mmkv.MMKV

class PreferenceKVStorageFactory : KVStorageFactoryI {
    /**
     * Throws if init has not yet run, since mContext is still unset then.
     */
    override fun create(name: String): KVStorage = PreferenceKVStorage(name, mContext)

    companion object {
        @JvmStatic
        private lateinit var mContext: Context
        @Volatile
        private var mInit: Boolean = false

        @JvmStatic
        fun init(appContext: Application) {
            if (!mInit) {
                mInit = true
                mContext = appContext.applicationContext
                SpiDepsApi.logWarning("PreferenceKVStorageFactory mmkv init: ${MMKV.initialize(appContext)}")
            }
        }
    }
}
