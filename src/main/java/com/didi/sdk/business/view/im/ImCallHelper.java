package com.didi.sdk.business.view.im;

import android.view.View;
import android.widget.RelativeLayout;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.foundation.im.ImUnReadMsgCountView;

/**
 * Binds the chat (IM) button of an order page to the order's contact control.
 */
public final class ImCallHelper {

    private ImCallHelper() {
    }

    /**
     * Shows the chat button with its unread count and click listener when the control allows
     * chatting, hides it otherwise; then runs onBound.
     */
    public static void bindImCall(RelativeLayout imLayout, ImUnReadMsgCountView countView,
                                  View.OnClickListener listener,
                                  IMServiceProvider.ContactBtnControlInfo controlInfo, Runnable onBound) {
        if (imLayout != null) {
            boolean enabled = controlInfo != null && controlInfo.isEnabled();
            imLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
            imLayout.setOnClickListener(enabled ? listener : null);
            if (enabled && countView != null) {
                countView.refresh();
            }
        }
        if (onBound != null) {
            onBound.run();
        }
    }
}
