/*
 * Supplies the texts PermissionManager shows around permission requests. Confirm and cancel
 * labels, and a per-permission explanation, come from string resources of the given context. Names
 * are matched case-insensitively, several location permissions share one text, and an unknown name
 * is returned unchanged.
 */
package com.didi.sdk.foundation.map;

import android.Manifest;
import android.content.Context;

import com.didi.commoninterfacelib.permission.PermissionDescriptionProvider;

final class PermissionTextProvider implements PermissionDescriptionProvider {

    /**
     * Each call resolves its string from this context.
     */
    final Context context;

    PermissionTextProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getConfirmText() {
        return context.getString(R.string.driver_sdk_permission_description_dialog_confirm);
    }

    @Override
    public String getCancelText() {
        return context.getString(R.string.driver_sdk_permission_description_dialog_cancel);
    }

    @Override
    public String getDescription(String permission) {
        // Each constant is the receiver of equalsIgnoreCase, so a null permission matches nothing
        // and falls through to the final return, which yields null.
        if (Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
            return context.getString(R.string.driver_sdk_permission_description_camera);
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
            return context.getString(R.string.driver_sdk_permission_description_readstore);
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
            return context.getString(R.string.driver_sdk_permission_description_writestore);
        } else if (Manifest.permission.READ_SMS.equalsIgnoreCase(permission)) {
            return context.getString(R.string.driver_sdk_permission_description_readsms);
        } else if (Manifest.permission.CALL_PHONE.equalsIgnoreCase(permission)) {
            return context.getString(R.string.driver_sdk_permission_description_callphone);
        } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permission) ||
                "android.permission.ACCESS_BACKGROUND_LOCATION".equalsIgnoreCase(permission)) {
            return context.getString(R.string.driver_sdk_permission_description_location);
        } else if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission)) {
            return context.getString(R.string.driver_sdk_permission_description_location);
        } else if (Manifest.permission.RECORD_AUDIO.equalsIgnoreCase(permission)) {
            return context.getString(R.string.driver_sdk_permission_description_recording);
        } else if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission)) {
            return context.getString(R.string.driver_sdk_permission_description_phonestate);
        } else if (Manifest.permission.READ_CONTACTS.equalsIgnoreCase(permission)) {
            return context.getString(R.string.driver_sdk_permission_description_readcontact);
        }

        // An unlisted permission is its own description. For example,
        // "android.permission.BLUETOOTH" comes back as is.
        return permission;
    }
}
