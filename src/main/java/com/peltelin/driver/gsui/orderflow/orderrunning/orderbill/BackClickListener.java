/*
 * Click handler for the bill header's back control that hands the click to the fragment's current
 * presenter.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill;

import android.view.View;

import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.presenter.BillPresenter;

class BackClickListener implements View.OnClickListener {

    final BaseBillFragment fragment;

    BackClickListener(BaseBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BillPresenter presenter = fragment.getPresenter();
        // The base createPresenter returns null unless overridden, so the click is dropped when no
        // presenter exists.
        if (presenter != null) {
            presenter.onBackClick();
        }
    }
}
