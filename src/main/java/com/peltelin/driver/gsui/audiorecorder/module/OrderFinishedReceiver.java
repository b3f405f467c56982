/*
 * Broadcast receiver that, on any intent it gets, cuts the current recording at that point into
 * its own segment file.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When the serving page closes, the audio recorded so far goes into a segment of its own.
 */
final class OrderFinishedReceiver extends BroadcastReceiver {
    final RecordModule module;

    OrderFinishedReceiver(RecordModule module) {
        this.module = module;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        module.sliceAudioFile();
    }
}
