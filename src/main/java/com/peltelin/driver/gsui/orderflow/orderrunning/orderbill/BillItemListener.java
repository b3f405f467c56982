/*
 * Relays a change in any fee row to the fragment's presenter as onItemClick, doing nothing while
 * the fragment has no presenter.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill;

import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.presenter.BillPresenter;
import com.peltelin.driver.gsui.orderflow.orderrunning.orderbill.view.EndChargeBillItemView;

class BillItemListener implements EndChargeBillItemView.ItemListener {

    final BaseBillFragment fragment;

    BillItemListener(BaseBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChanged() {
        BillPresenter presenter = fragment.getPresenter();
        if (presenter != null) {
            presenter.onItemClick();
        }
    }
}
