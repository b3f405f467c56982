/*
 * LinearLayoutManager that reports it cannot scroll vertically, so a RecyclerView using it does
 * not scroll its rows vertically.
 */
package com.peltelin.driver.gsui.statedetected;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class NonScrollLayoutManager extends LinearLayoutManager {

    final StateDetectActivity activity;

    NonScrollLayoutManager(StateDetectActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
