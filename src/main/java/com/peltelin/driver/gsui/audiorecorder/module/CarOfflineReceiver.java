/*
 * Broadcast receiver for going off duty: it ends the recording, but leaves it running while an
 * order is still in progress.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.gsui.audiorecorder.utils.TrackHelper;

/**
 * Going off duty stops the recording unless an order is still on.
 */
final class CarOfflineReceiver extends BroadcastReceiver {
    final RecordModule module;

    CarOfflineReceiver(RecordModule module) {
        this.module = module;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An order in progress keeps the trip recorded.
        if (!TrackHelper.hasActiveOrder()) {
            module.stopRecord();
        }
    }
}
