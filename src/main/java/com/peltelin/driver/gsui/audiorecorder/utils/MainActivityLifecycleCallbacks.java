/*
 * Activity lifecycle callbacks that forward only the creation of a MainActivity to
 * TrackUtil.onMainActivityCreated; creation of any other activity is ignored.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import android.app.Activity;
import android.os.Bundle;

import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks;
import com.peltelin.driver.gsui.main.MainActivity;

final class MainActivityLifecycleCallbacks extends SimpleActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity instanceof MainActivity) {
            TrackUtil.onMainActivityCreated();
        }
    }
}
