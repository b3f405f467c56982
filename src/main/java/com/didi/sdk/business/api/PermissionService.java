/*
 * Exposes the runtime-permission service as an interface whose static getInstance returns one
 * implementation looked up through ServiceLoader. The lookup sits in a nested holder class, so it
 * runs on the first getInstance call rather than when the interface loads, and its result is
 * reused afterwards. Callers either check a permission, with a callback or synchronously, or
 * request it. The per-kind getters return permission sets whose members are passed back into these
 * methods.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didichuxing.foundation.instancefactory.ServiceLoader;

/**
 * The permission service the registry gives (com.didi.sdk.foundation.permission.PermissionServiceImpl).
 */
public interface PermissionService {

    /** The registered implementation, made once. */
    static PermissionService getInstance() {
        return Holder.INSTANCE;
    }

    /** Checks without asking; 0 when held. The callback hears granted or denied. */
    int checkPermission(@NonNull PermissionServiceProvider.Permission permission, @Nullable PermissionServiceProvider.CheckCallback callback);

    /** Asks for the permission on the activity in front; with justCheck it only reports the state. */
    void requestPermission(@NonNull PermissionServiceProvider.Permission permission, boolean justCheck, @Nullable PermissionServiceProvider.RequestCallback callback);

    /** Whether the permission is held; with force the handler also reacts to the state (tips, dialog). */
    boolean checkPermissionSync(@NonNull PermissionServiceProvider.Permission permission, boolean force);

    /** Whether the permission is held, as {@link #checkPermissionSync} tells it. */
    default boolean checkPermission(@NonNull PermissionServiceProvider.Permission permission, boolean force) {
        // This overload differs from the callback one only by its boolean second argument, and it
        // returns a boolean rather than the int code.
        return checkPermissionSync(permission, force);
    }

    void openAppSettings(@NonNull Context context, @NonNull String requestCode);

    @NonNull
    PermissionServiceProvider.CameraPermission getCameraPermission();

    @NonNull
    PermissionServiceProvider.LocationPermission getLocationPermission();

    @NonNull
    PermissionServiceProvider.AlbumPermission getAlbumPermission();

    @NonNull
    PermissionServiceProvider.RecordPermission getRecordPermission();

    @NonNull
    PermissionServiceProvider.SdCardPermission getSdCardPermission();

    /** Holds the one instance. */
    final class Holder {
        /**
         * Class initialization makes this assignment run once, even if several threads call
         * getInstance for the first time together; whatever get() returns is kept for good.
         */
        static final PermissionService INSTANCE = ServiceLoader.load(PermissionService.class).get();

        private Holder() {
        }
    }
}
