/*
 * Builds one reusable dialog from a fixed layout and fills it on each show call. The five-argument
 * show opens a cancelable dialog, and the six-argument one does the actual work. The
 * DialogButtonListener form maps server-named primary and secondary buttons onto the confirm and
 * cancel views. Button taps never close the dialog here; the listener must do that.
 */
package com.peltelin.driver.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * A plain dialog with a title, a text and one or two buttons; the buttons report to a
 * {@link DialogListener}, which dismisses the dialog itself.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        // The layout is set in the constructor, so the views exist before any show call looks them
        // up.
        super(context, R.style.Dialog);
        setContentView(R.layout.perm_common_dialog);
    }

    /** Shows the dialog; without a cancel text it has the confirm button only. */
    public void show(String title, String content, String confirmText, String cancelText, DialogListener listener) {
        // Cancelable, so the back key closes the dialog without telling the listener.
        show(title, content, confirmText, cancelText, true, listener);
    }

    public void show(String title, String content, String confirmText, String cancelText, boolean cancelable,
                     final DialogListener listener) {
        TextView titleView = findViewById(R.id.perm_dialog_title);
        titleView.setText(title);
        // An empty or null title hides the title view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.perm_dialog_content)).setText(content);
        TextView confirmView = findViewById(R.id.perm_dialog_confirm);
        confirmView.setText(confirmText);
        // With a null listener the buttons do nothing and the dialog stays open.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        TextView cancelView = findViewById(R.id.perm_dialog_cancel);
        cancelView.setText(cancelText);
        // An empty or null cancel text hides that button, leaving only confirm.
        cancelView.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Set on every show, so a reused dialog takes the latest choice.
        setCancelable(cancelable);
        show();
    }

    /**
     * Shows a dialog the server described: with one button it is the primary one; with two the left
     * (cancel) button is the primary one and the right (confirm) button the secondary one.
     */
    public void show(String title, String content, String primaryText, String secondaryText,
                     final DialogButtonListener listener) {
        // Single when the secondary text is null or empty.
        final boolean single = TextUtils.isEmpty(secondaryText);
        // For example, primary "OK" with no secondary: confirm shows "OK" and cancel is hidden.
        // With primary "Later" and secondary "Update", confirm shows "Update" and cancel shows
        // "Later". Not cancelable, so the back key can't bypass the choice.
        show(title, content, single ? primaryText : secondaryText, single ? null : primaryText, false,
                new DialogListener() {
                    @Override
                    public void onConfirm() {
                        // Confirm is the primary button in a one-button dialog and the secondary
                        // button in a two-button dialog.
                        if (single) {
                            listener.onPrimaryClick();
                        } else {
                            listener.onSecondaryClick();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel only shows in a two-button dialog, where it holds the primary
                        // text.
                        listener.onPrimaryClick();
                    }
                });
    }
}
