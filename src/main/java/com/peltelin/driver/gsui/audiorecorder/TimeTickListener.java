/*
 * Recorder data listener added for a prolonged task; an error from the recorder's stream is passed
 * on to the task with its error number.
 */
package com.peltelin.driver.gsui.audiorecorder;

import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;

/**
 * A prolonged task's hold on the audio stream: a break of the stream ends the task.
 */
final class TimeTickListener implements AudioRecorder.OnRecordDataListener {
    final RecordController.RecordTask task;
    final RecordController controller;

    TimeTickListener(RecordController.RecordTask task, RecordController controller) {
        this.task = task;
        this.controller = controller;
    }

    @Override
    public void onError(int errorNo) {
        task.onRecorderError(errorNo);
    }
}
