/*
 * Shows a dialog holding only a text given at construction, explaining why a permission is being
 * asked for. The text is stored until onCreate runs on the first show, and is then put into the
 * layout's text view.
 */
package com.peltelin.driver.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * Banner that tells the driver why a permission is asked, shown while the system asks for it.
 */
class PermissionDescDialog extends Dialog {

    private final String permissionDesc;

    PermissionDescDialog(Context context, int themeResId, String permissionDesc) {
        super(context, themeResId);
        this.permissionDesc = permissionDesc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before its text view can be looked up below.
        setContentView(R.layout.svcb_permission_desc_dialog);
        ((TextView) findViewById(R.id.svcb_permission_desc)).setText(permissionDesc);
    }
}
