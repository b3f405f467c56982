package com.peltelin.driver.gsui.audiorecorder.utils;

import android.app.Activity;
import android.os.Bundle;

import com.peltelin.driver.gsui.audiorecorder.model.ActivityLifecycleAdapter;
import com.peltelin.driver.gsui.main.MainActivity;

/**
 * Passes on creation of MainActivity only; other activities are ignored.
 */
final class MainActivityLifecycleCallbacks extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof MainActivity) {
            TrackUtil.onMainActivityCreated();
        }
    }
}
