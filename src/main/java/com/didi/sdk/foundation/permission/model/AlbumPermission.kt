/*
 * Hands out one shared album handler, created on the first get() call; it adds no members of its
 * own to the service's AlbumPermission interface.
 */
package com.didi.sdk.foundation.permission.model

import com.didi.sdk.business.api.PermissionServiceProvider

/**
 * The album handler the permission service hands out; photos are read through the storage
 * permission, so it has no request of its own.
 */
class AlbumPermission : PermissionServiceProvider.AlbumPermission {

    companion object {
        private val instance: AlbumPermission by lazy { AlbumPermission() }

        @JvmStatic
        fun get(): AlbumPermission = instance
    }
}
