// Stand-in for the closed audio-recorder SDK's result model: one finished segment file.
package com.didi.sdk.audiorecorder.model;

import java.io.File;

public final class RecordResult {

    /** The WAV file of the segment. */
    public final File file;
    /** Wall-clock time of the segment's start, ms. */
    public final long startTime;
    /** Length of the recorded audio, ms. */
    public final long duration;

    public RecordResult(File file, long startTime, long duration) {
        this.file = file;
        this.startTime = startTime;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "RecordResult{" + file + ", " + duration + " ms}";
    }
}
