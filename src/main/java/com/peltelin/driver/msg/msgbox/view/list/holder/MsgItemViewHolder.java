/*
 * Binds the fields every message row shares and handles taps on the whole row; subclasses call
 * super.bind first and then fill their own views. The message from the last bind is kept in msg,
 * which the click handlers read, so a tap before any bind does nothing. A tap writes the read
 * state to the message store before it dispatches, and a long press hands the message to MsgHelper
 * for deletion.
 */
package com.peltelin.driver.msg.msgbox.view.list.holder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.msg.MsgHelper;
import com.peltelin.driver.msg.db.HomeMsg;
import com.peltelin.driver.msg.db.HomeMsgDb;

/**
 * A message row: title, text, push time and an unread dot. A tap marks the message read and runs
 * its portal action; a long press deletes it.
 */
public abstract class MsgItemViewHolder extends RecyclerView.ViewHolder {

    /** MsgAction's action type of a tap on the whole message. */
    private static final int ACTION_PORTAL = 3;

    protected final TextView titleView;
    protected final TextView textView;
    protected final TextView timeView;
    protected final View unreadView;
    protected HomeMsg msg;

    protected MsgItemViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.msg_item_title);
        textView = itemView.findViewById(R.id.msg_item_text);
        timeView = itemView.findViewById(R.id.msg_item_time);
        unreadView = itemView.findViewById(R.id.msg_item_unread);
        // Set once per holder and read msg at click time, so they follow whatever message is bound
        // when the row is recycled.
        itemView.setOnClickListener(v -> onItemClick());
        itemView.setOnLongClickListener(v -> {
            if (msg != null) {
                MsgHelper.deleteMsg(msg);
            }
            // Returns true only when a message is bound, so a long press on an unbound row is not
            // consumed.
            return msg != null;
        });
    }

    public void bind(HomeMsg msg, int position) {
        this.msg = msg;
        titleView.setText(msg.mTitle);
        textView.setText(msg.mText);
        // The push time is in seconds and is multiplied by 1000 for DateFormat, e.g. 90 s becomes
        // 90000 ms. Zero or a negative value shows an empty string.
        timeView.setText(msg.mPushTimeInSeconds > 0
                ? DateFormat.format("yyyy-MM-dd HH:mm", msg.mPushTimeInSeconds * 1000) : "");
        unreadView.setVisibility(msg.isRead() ? View.GONE : View.VISIBLE);
    }

    private void onItemClick() {
        if (msg == null) {
            return;
        }
        if (!msg.isRead()) {
            // Stores the object markRead returns, and hides the dot at once instead of waiting for
            // a rebind.
            HomeMsgDb.getInstance().update(msg.markRead());
            unreadView.setVisibility(View.GONE);
        }
        // Runs for read and unread messages alike, after any store update.
        MsgHelper.dispatch(itemView.getContext(), msg, ACTION_PORTAL);
    }
}
