/*
 * Click handler that closes the given StateDetectActivity by calling its finish method on every
 * click.
 */
package com.peltelin.driver.gsui.statedetected;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final StateDetectActivity activity;

    FinishClickListener(StateDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
