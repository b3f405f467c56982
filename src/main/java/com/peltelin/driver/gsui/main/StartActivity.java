/*
 * Forwards launches to SplashActivity and finishes itself in both branches, so it never stays in
 * the back stack.
 */
package com.peltelin.driver.gsui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peltelin.driver.splash.SplashActivity;

/**
 * The app's start page, reached from the launcher and from notifications. It opens the splash
 * page, which leads on to the main page (or the sign-in page), with the extras it was given and
 * closes itself. Started again with MAIN and LAUNCHER while the
 * app's task is open, it only closes, so the open task comes to the front.
 */
public class StartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // isTaskRoot is false when other activities already sit below this one in the task. Only a
        // plain launcher start is dropped, so notification starts still go through.
        if (!isTaskRoot() && intent != null && Intent.ACTION_MAIN.equals(intent.getAction())
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            finish();
            return;
        }
        Intent main = new Intent(this, SplashActivity.class);
        if (intent != null && intent.getExtras() != null) {
            // Extras are copied whole; the intent's action and data are not carried over.
            main.putExtras(intent.getExtras());
        }
        startActivity(main);
        finish();
    }
}
