/*
 * Implements PermissionService by handing every call straight to PermissionHelper or to a model
 * class's static get(), so it holds no state of its own. Check, request, sync-check and settings
 * calls go to PermissionHelper with their arguments unchanged. The five getters return the camera,
 * location, album, record and SD-card permission objects. The class is registered with
 * InstanceFactory under PermissionService, so callers reach it through that interface.
 */
package com.didi.sdk.foundation.permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.PermissionService;
import com.didi.sdk.business.api.PermissionServiceProvider;
import com.didi.sdk.business.api.PermissionServiceProvider.Permission;
import com.didi.sdk.foundation.permission.model.AlbumPermission;
import com.didi.sdk.foundation.permission.model.CameraPermission;
import com.didi.sdk.foundation.permission.model.LocationPermission;
import com.didi.sdk.foundation.permission.model.RecordPermission;
import com.didi.sdk.foundation.permission.model.SdCardPermission;
import com.didichuxing.foundation.instancefactory.InstanceFactory;

/**
 * The Register annotation lets InstanceFactory hand out this class when PermissionService is asked
 * for.
 */
@InstanceFactory.Register(service = PermissionService.class)
public class PermissionServiceImpl implements PermissionService {

    @Override
    public int checkPermission(@NonNull Permission permission, @Nullable PermissionServiceProvider.CheckCallback callback) {
        return PermissionHelper.checkPermission(permission, callback);
    }

    @Override
    public void requestPermission(@NonNull Permission permission, boolean justCheck, @Nullable PermissionServiceProvider.RequestCallback callback) {
        PermissionHelper.requestPermission(permission, justCheck, callback);
    }

    @Override
    public boolean checkPermissionSync(@NonNull Permission permission, boolean force) {
        return PermissionHelper.checkPermissionSync(permission, force);
    }

    @Override
    public void openAppSettings(@NonNull Context context, @NonNull String requestCode) {
        PermissionHelper.openAppSettings(context, requestCode);
    }

    @Override
    @NonNull
    public PermissionServiceProvider.CameraPermission getCameraPermission() {
        return CameraPermission.get();
    }

    @Override
    @NonNull
    public PermissionServiceProvider.LocationPermission getLocationPermission() {
        return LocationPermission.get();
    }

    @Override
    @NonNull
    public PermissionServiceProvider.AlbumPermission getAlbumPermission() {
        return AlbumPermission.get();
    }

    @Override
    @NonNull
    public PermissionServiceProvider.RecordPermission getRecordPermission() {
        return RecordPermission.get();
    }


    @Override
    @NonNull
    public PermissionServiceProvider.SdCardPermission getSdCardPermission() {
        return SdCardPermission.get();
    }

}
