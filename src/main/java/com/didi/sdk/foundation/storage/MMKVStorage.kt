package com.didi.sdk.foundation.storage

import android.content.Context
import com.tencent.mmkv.MMKV

/**
 * A store kept in the MMKV instance of the same name; MMKV must be initialised first (see
 * KVStorageFactory.init).
 */
class MMKVStorage(name: String, context: Context) : SharedPreferencesStorage(MMKV.mmkvWithID(name))
