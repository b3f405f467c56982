// Stand-in for the closed map SDK's dialog button listener.
package com.didi.map.sug.widget;

public interface OnDialogButtonClickListener {
    void onConfirmClick();

    void onCancelClick();
}
