/*
 * Base for bottom-anchored dialogs. onCreate inflates the subclass layout, then calls initViews
 * and then bindListeners, so subclasses look up their views before attaching click handlers.
 * onStart stretches the window to screen width at the bottom edge and applies shouldCancel.
 */
package com.peltelin.driver.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.widget.dialog.DialogListener;
import com.didi.sdk.tools.utils.ScreenUtils;

public abstract class BaseDialog extends Dialog {
    /**
     * Shared with the package's click listeners, which read it directly; when it is null, taps are
     * ignored.
     */
    protected DialogListener listener;

    public BaseDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        bindListeners();
    }

    protected abstract void initViews();

    protected abstract void bindListeners();

    abstract int getLayoutId();

    /**
     * Subclasses override this to make the dialog cancelable; with the default false, the back key
     * does not dismiss it.
     */
    protected boolean shouldCancel() {
        return false;
    }

    public void dismissIfShowing() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ScreenUtils.getScreenWidth();
            dialogWindow.setGravity(Gravity.BOTTOM);
            lp.y = 0;
            dialogWindow.setAttributes(lp);
        }
        setCancelable(shouldCancel());
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

}
