/*
 * Opens the customer-service entry with the fragment's context when the header text is tapped.
 */
package com.peltelin.driver.gsui.orderflow.orderrunning.orderbill;

import android.view.View;

import com.peltelin.driver.sdk.util.CustomerServiceUtils;

class CustomerServiceClickListener implements View.OnClickListener {

    final BaseBillFragment fragment;

    CustomerServiceClickListener(BaseBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CustomerServiceUtils.openCustomerService(fragment.getContext());
    }
}
