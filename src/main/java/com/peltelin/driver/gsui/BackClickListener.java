/*
 * Click listener that finishes the activity it was built with, whatever view was clicked.
 */
package com.peltelin.driver.gsui;

import android.app.Activity;
import android.view.View;

/**
 * Closes the page when its title bar's back button is pressed.
 */
public class BackClickListener implements View.OnClickListener {
    final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
