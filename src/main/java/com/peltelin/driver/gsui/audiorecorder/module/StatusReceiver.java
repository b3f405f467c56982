/*
 * Broadcast receiver that ignores the intent's content: any broadcast it is registered for makes
 * the module refresh its speech-detect parameters with the current order from TrackHelper.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.peltelin.driver.gsui.audiorecorder.utils.TrackHelper;

/**
 * Names the current order to the recorder again whenever an order's status changes.
 */
final class StatusReceiver extends BroadcastReceiver {
    final RecordModule module;

    StatusReceiver(RecordModule module) {
        this.module = module;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        module.updateSpeechDetectParams(TrackHelper.getCurrentOrder());
    }
}
