/*
 * Shared button handler for the dialog that LocationPermissionHelper.showDialog opens: both
 * buttons dismiss it and clear the static reference, and confirm first runs the stored
 * DialogCallback. Both assume permissionDialog is non-null.
 */
package com.peltelin.driver.util;

import com.peltelin.driver.sdk.widget.dialog.DialogListener;

final class LocationDialogListener implements DialogListener {

    @Override
    public void onConfirm() {
        LocationPermissionHelper.permissionDialog.dismiss();
        if (LocationPermissionHelper.dialogCallback != null) {
            LocationPermissionHelper.dialogCallback.onConfirm();
        }
        LocationPermissionHelper.permissionDialog = null;
    }

    @Override
    public void onCancel() {
        LocationPermissionHelper.permissionDialog.dismiss();
        LocationPermissionHelper.permissionDialog = null;
    }
}
