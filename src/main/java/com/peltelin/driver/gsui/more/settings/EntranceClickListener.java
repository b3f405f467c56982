/*
 * Handles a click by calling toggleEntrance(false) on the activity it was built with.
 */
package com.peltelin.driver.gsui.more.settings;

import android.view.View;

class EntranceClickListener implements View.OnClickListener {
    final EntranceActivity activity;
    EntranceClickListener(EntranceActivity activity) {
        this.activity = activity;
    }
    public void onClick(View v) { activity.toggleEntrance(false); }
}
