/*
 * State listener for the recorder: onBeforeStart pushes the current order into the module's
 * speech-detect parameters, and the four state callbacks each add one named entry to TrackUtil's
 * log.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import com.peltelin.driver.gsui.audiorecorder.listener.state.PreStartStateListener;
import com.peltelin.driver.gsui.audiorecorder.utils.TrackHelper;
import com.peltelin.driver.gsui.audiorecorder.utils.TrackUtil;

/**
 * Names the current order to the recorder before it starts, and keeps each change of the
 * recorder's state in the recorder's log.
 */
final class TrackListener implements PreStartStateListener {
    final RecordModule module;

    TrackListener(RecordModule module) {
        this.module = module;
    }

    @Override
    public void onBeforeStart() {
        // Runs before start, so the parameters are in place before recording begins.
        module.updateSpeechDetectParams(TrackHelper.getCurrentOrder());
    }

    @Override
    public void onStart() {
        TrackUtil.log("start");
    }

    @Override
    public void onResume() {
        TrackUtil.log("resume");
    }

    @Override
    public void onPause() {
        TrackUtil.log("pause");
    }

    @Override
    public void onStop() {
        TrackUtil.log("stop");
    }
}
