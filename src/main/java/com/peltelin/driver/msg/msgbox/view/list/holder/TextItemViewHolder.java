/*
 * Uses the common row binding unchanged, for rows with only a title, text, time and unread dot.
 */
package com.peltelin.driver.msg.msgbox.view.list.holder;

import android.view.View;

/**
 * A message row of text only.
 */
public class TextItemViewHolder extends MsgItemViewHolder {

    public TextItemViewHolder(View itemView) {
        super(itemView);
    }
}
