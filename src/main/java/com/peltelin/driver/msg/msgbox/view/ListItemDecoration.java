/*
 * Adds the same pixel gap to the left, top and right of every list row and none below it, so one
 * gap separates each row from the next.
 */
package com.peltelin.driver.msg.msgbox.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;

/**
 * Spaces the message rows apart.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ListItemDecoration(Context context) {
        // Read once, when the decoration is built, and rounded to whole pixels.
        space = context.getResources().getDimensionPixelSize(R.dimen.msgbox_item_space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, 0);
    }
}
