/*
 * Adds to the recorder's state callbacks a hook that runs before the recorder starts.
 */
package com.peltelin.driver.gsui.audiorecorder.listener.state;

import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;

/**
 * A state listener that is also told just before the recorder is asked to start.
 */
public interface PreStartStateListener extends AudioRecorder.OnRecordStateListener {
    void onBeforeStart();
}
