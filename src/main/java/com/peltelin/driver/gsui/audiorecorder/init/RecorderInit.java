/*
 * Hands the recorder SDK the app's context from the context provider; RecorderManager calls it for
 * each new application it binds.
 */
package com.peltelin.driver.gsui.audiorecorder.init;

import com.didi.sdk.audiorecorder.AudioRecordManager;
import com.didi.sdk.business.api.ContextProviderService;

/**
 * Gives the recorder SDK the app's context, where it keeps its segment files.
 */
public final class RecorderInit {

    public void init() {
        AudioRecordManager.getInstance().init(ContextProviderService.getInstance().getContext());
    }
}
