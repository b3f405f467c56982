/*
 * Extends the common message row with an optional picture, which Glide loads from the message's
 * picture url.
 */
package com.peltelin.driver.msg.msgbox.view.list.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.db.HomeMsg;

/**
 * A message row with a picture above its text.
 */
public class ImageItemViewHolder extends MsgItemViewHolder {

    private final ImageView imageView;

    public ImageItemViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.msg_item_image);
    }

    @Override
    public void bind(HomeMsg msg, int position) {
        super.bind(msg, position);
        // A null or empty url hides the image, which also clears the picture a recycled row showed
        // for an earlier message.
        if (TextUtils.isEmpty(msg.mPicUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Made visible before the load starts; Glide ties the request to the view, replacing
            // any earlier request on that view.
            Glide.with(imageView).load(msg.mPicUrl).into(imageView);
        }
    }
}
