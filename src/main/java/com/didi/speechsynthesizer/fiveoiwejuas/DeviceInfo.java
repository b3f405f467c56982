package com.didi.speechsynthesizer.fiveoiwejuas;

import android.content.Context;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.data.EmbeddedSynthesizerEngine;
import com.didichuxing.security.safecollector.fivehulslc;

/**
 * Get device info
 */
public final class DeviceInfo {

    /**
     * Get OS version
     *
     * @param context Application Context
     * @return OS version
     */
    public static String getOsVersion(Context context) {
        // The prefix is fixed; only the version string comes from the collector call.
        return "Android " + fivehulslc.fiveprtdoxnwq(context);
    }

    /**
     * Get device name
     *
     * @param context Application Context
     * @return Device name
     */
    public static String getDeviceName(Context context) {
        // Two collector values joined by a single space.
        return fivehulslc.fivefzzqee(context) + " " + fivehulslc.fivedtiunov(context);
    }

    /**
     * Reads the model config for the embedded engine at the fixed TTS speech path.
     */
    public static String getTtsModelConfig() {
        return EmbeddedSynthesizerEngine.getModelConfig(SpeechConstants.TTS_SPEECH_PATH);
    }

}
