/*
 * Extends the provider's storage contract with a commit whose outcome goes to an optional
 * callback.
 */
package com.didi.sdk.foundation.storage

import com.didi.sdk.business.api.KVStorageServiceProvider

interface KVStorage : KVStorageServiceProvider.Storage {
    fun commit(callback: Callback?)

    interface Callback {
        fun done(result: Boolean)
    }
}
