/*
 * Adds a sub title and an optional bottom button to the common row. The button dispatches the
 * message's bottom action, not the portal action a row tap runs.
 */
package com.peltelin.driver.msg.msgbox.view.list.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.msg.MsgHelper;
import com.peltelin.driver.msg.db.HomeMsg;

/**
 * A service notice (type 2, sub type 5): its sub title and, where it has one, a bottom button that
 * runs the bottom action.
 */
public class ServiceNoticeItemViewHolder extends MsgItemViewHolder {

    /** MsgAction's action type of the bottom button. */
    private static final int ACTION_BOTTOM = 2;

    private final TextView subTitleView;
    private final TextView bottomView;

    public ServiceNoticeItemViewHolder(View itemView) {
        super(itemView);
        subTitleView = itemView.findViewById(R.id.msg_item_sub_title);
        bottomView = itemView.findViewById(R.id.msg_item_bottom);
        // Set once; it reads the message bound at click time and does nothing before the first
        // bind.
        bottomView.setOnClickListener(v -> {
            if (msg != null) {
                MsgHelper.dispatch(v.getContext(), msg, ACTION_BOTTOM);
            }
        });
    }

    @Override
    public void bind(HomeMsg msg, int position) {
        super.bind(msg, position);
        subTitleView.setText(msg.mSubTitle);
        // Shown only when the message has a bottom with non-empty text. Otherwise the text is
        // reset to empty, so a recycled row does not keep the label of the last message it showed.
        boolean hasBottom = msg.mBottom != null && !TextUtils.isEmpty(msg.mBottom.mText);
        bottomView.setVisibility(hasBottom ? View.VISIBLE : View.GONE);
        bottomView.setText(hasBottom ? msg.mBottom.mText : "");
    }
}
