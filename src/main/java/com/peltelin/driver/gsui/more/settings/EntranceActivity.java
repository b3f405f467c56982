/*
 * Shows whether the entrance is on and lets the driver switch it off. The state is a boolean in
 * the private preferences file PREFS. isEntranceOn reads it, and other code can call it without
 * opening this page. toggleEntrance writes it and refreshes the status text and the off button.
 */
package com.peltelin.driver.gsui.more.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltelin.driver.R;
import com.peltelin.driver.sdk.BaseRawActivity;

/**
 * The entrance page: shows whether the entrance is on and switches it off.
 */
public class EntranceActivity extends BaseRawActivity {
    /**
     * isEntranceOn and toggleEntrance must use this same file name and KEY_ENTRANCE, or writes and
     * reads would miss each other.
     */
    static final String PREFS = "track_settings";
    static final String KEY_ENTRANCE = "entrance_on";

    private TextView statusView;
    private View offButton;

    /** The entrance is on until it is switched off. */
    public static boolean isEntranceOn(Context context) {
        // A missing key counts as on, so a fresh install starts with the entrance on.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ENTRANCE, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_activity_entrance);
        titleBar.setTitle(getString(R.string.track_settings_entrance));
        statusView = findViewById(R.id.track_entrance_status);
        offButton = findViewById(R.id.track_entrance_off);
        offButton.setOnClickListener(new EntranceClickListener(this));
        // The first screen shows the stored state, so reopening the page after a switch-off shows
        // it as off.
        showState(isEntranceOn(this));
    }

    /** Saves the entrance state and shows it. */
    void toggleEntrance(boolean on) {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // apply() writes to disk in the background, but the preferences in memory change at once,
        // so a following isEntranceOn already sees the new value.
        prefs.edit().putBoolean(KEY_ENTRANCE, on).apply();
        showState(on);
    }

    private void showState(boolean on) {
        statusView.setText(on ? R.string.track_entrance_on : R.string.track_entrance_off);
        // Once the entrance is off, the button is disabled, so the page offers no second
        // switch-off.
        offButton.setEnabled(on);
    }
}
