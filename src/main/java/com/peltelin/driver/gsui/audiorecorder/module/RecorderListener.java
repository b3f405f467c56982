/*
 * Adapts the recorder's result listener for one RecordModule: single-argument results go straight
 * to the module's callback, and the three-argument form only writes a log line.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

import com.didi.sdk.audiorecorder.helper.RecordResultHelper;
import com.didi.sdk.audiorecorder.model.RecordResult;
import com.peltelin.driver.gsui.audiorecorder.utils.TrackHelper;

/**
 * Passes each finished segment to the module's owner and logs each hand-over for upload.
 */
final class RecorderListener implements RecordResultHelper.ResultListener {
    final RecordModule module;

    RecorderListener(RecordModule module) {
        this.module = module;
    }

    @Override
    public void onRecordResult(RecordResult result) {
        module.callback.onRecordResult(result);
    }

    @Override
    public void onRecordResult(RecordResult result, int calType, Throwable throwable) {
        // A throwable is logged together with the result; without one the result is logged as
        // uploaded. In neither case does the module's callback hear about it.
        if (throwable != null) {
            TrackHelper.log("RecorderListener -> upload " + result, throwable);
        } else {
            TrackHelper.log("RecorderListener -> ", "uploaded " + result);
        }
    }
}
