/*
 * Only a holder of the callback interface: the private constructor keeps it from being made, and
 * the callback receives the recorder's RecordResult model.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import com.didi.sdk.audiorecorder.model.RecordResult;

/**
 * The owner of a {@link RecordModule}.
 */
public final class RecordHost {

    private RecordHost() {
    }

    /** Hears each segment file the module's recorder finished. */
    public interface RecordCallback {
        void onRecordResult(RecordResult result);
    }
}
