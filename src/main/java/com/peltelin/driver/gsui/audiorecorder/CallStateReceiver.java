/*
 * Listens to the system's phone state broadcast, registered once per process. A process-wide flag
 * records whether a call caused the pause, so that only those pauses are undone when the phone
 * goes idle.
 */
package com.peltelin.driver.gsui.audiorecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.peltelin.driver.gsui.audiorecorder.utils.TrackHelper;

/**
 * Pauses the recording while the phone rings or a call is on, and resumes it when the call is
 * over; only a recording that a call paused is resumed.
 */
final class CallStateReceiver extends BroadcastReceiver {

    /**
     * Static and volatile, so reset, called at the recording's end, and onReceive share the latest
     * value.
     */
    private static volatile boolean pausedByCall;
    private static CallStateReceiver registered;

    final RecordController controller;

    private CallStateReceiver(RecordController controller) {
        this.controller = controller;
    }

    /** Listens to the phone's call state once per process. */
    static synchronized void register(RecordController controller) {
        // Later calls, even with another controller, keep the first receiver and its controller.
        if (registered == null) {
            registered = new CallStateReceiver(controller);
            TrackHelper.registerReceiver(registered, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
    }

    /** Forgets a pause by a call, as a recording ends. */
    static void reset() {
        pausedByCall = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            if (pausedByCall) {
                pausedByCall = false;
                controller.module.resumeRecord();
            }
        } else if (state != null && controller.module.isRecording()) {
            pausedByCall = true;
            controller.pauseRecord();
        }
    }
}
