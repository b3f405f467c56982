// Stand-in for the closed audio-recorder SDK's result helper: the listener of finished segments.
package com.didi.sdk.audiorecorder.helper;

import com.didi.sdk.audiorecorder.model.RecordResult;

public final class RecordResultHelper {

    private RecordResultHelper() {
    }

    /** Hears each segment file the recorder finished, and each hand-over of one for upload. */
    public interface ResultListener {

        void onRecordResult(RecordResult result);

        /** calType: {@link #CAL_TYPE_UPLOAD}; throwable is null when the hand-over succeeded. */
        void onRecordResult(RecordResult result, int calType, Throwable throwable);
    }

    public static final int CAL_TYPE_UPLOAD = 1;
}
