/*
 * Shows the chat engine's unread count for one session id, read again on each setSessionId or
 * refresh.
 */
package com.didi.sdk.foundation.im;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.didi.beatles.im.access.IMEngine;

/**
 * The unread count of one chat session, shown as a small number; hidden while nothing is unread.
 */
public class ImUnReadMsgCountView extends AppCompatTextView {

    /**
     * Stays 0 until setSessionId is called, so a refresh before that reads session 0.
     */
    private long sessionId;

    public ImUnReadMsgCountView(Context context) {
        this(context, null);
    }

    public ImUnReadMsgCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden from the start; it shows only after a refresh finds an unread message.
        setVisibility(View.GONE);
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
        refresh();
    }

    /** Reads the session's unread count from the chat engine again. */
    public void refresh() {
        int count = IMEngine.getInstance(getContext()).getUnreadCount(sessionId);
        // Counts above 99 are capped: 150 shows as "99+" and 5 as "5"; at 0 the view is hidden by
        // the next line.
        setText(count > 99 ? "99+" : String.valueOf(count));
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
