// Stand-in for the closed map SDK's DiDiDialog: a plain alert dialog with a title, a message and a
// positive and a negative button that report to the listener.
package com.didi.map.sug.widget;

import android.app.AlertDialog;
import android.content.Context;

public class DiDiDialog extends AlertDialog {

    /** The icon above the title; the stand-in draws none. */
    public enum IconType {
        NONE
    }

    private final OnDialogButtonClickListener listener;

    public DiDiDialog(Context context, IconType iconType, OnDialogButtonClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setPositiveText(String text) {
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> {
            if (listener != null) {
                listener.onConfirmClick();
            }
        });
    }

    public void setNegativeText(String text) {
        setButton(BUTTON_NEGATIVE, text, (dialog, which) -> {
            if (listener != null) {
                listener.onCancelClick();
            }
        });
    }
}
