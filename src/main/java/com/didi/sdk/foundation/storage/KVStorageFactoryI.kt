/*
 * Implementations turn a store name into the KVStorage kept under that name.
 */
package com.didi.sdk.foundation.storage

/**
 * Opens a key-value store by name.
 */
interface KVStorageFactoryI {
    fun create(name: String): KVStorage
}
