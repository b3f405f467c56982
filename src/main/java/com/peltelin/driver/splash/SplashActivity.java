package com.peltelin.driver.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.peltelin.driver.R;
import com.peltelin.driver.gsui.main.MainActivity;

/**
 * The splash page: shows the app's name for {@link #SPLASH_DURATION_MS}, or until the driver taps
 * skip, then opens the main page with the extras it was given and closes.
 */
public class SplashActivity extends Activity {

    /** How long the splash stays on screen. */
    public static final long SPLASH_DURATION_MS = 2000L;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable openMain = this::openMainPage;

    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screens_activity_splash);
        findViewById(R.id.splash_skip).setOnClickListener(v -> openMainPage());
        handler.postDelayed(openMain, SPLASH_DURATION_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }

    /** Opens the main page once, whether the time ran out or skip was tapped. */
    void openMainPage() {
        if (done || isFinishing()) {
            return;
        }
        done = true;
        handler.removeCallbacks(openMain);
        Intent main = new Intent(this, MainActivity.class);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            main.putExtras(intent.getExtras());
        }
        startActivity(main);
        finish();
    }
}
