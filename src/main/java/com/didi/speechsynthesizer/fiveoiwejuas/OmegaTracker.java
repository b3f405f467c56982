/*
 * Sends analytics events to the Omega SDK, but only while the remote Apollo toggle allows it. The
 * toggle is read again on each call, so flipping it affects the next event. An event object goes
 * out as a built Event when it can convert itself to one.
 */
package com.didi.speechsynthesizer.fiveoiwejuas;

import com.didi.speechsynthesizer.data.OmegaEvent;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;
import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.init.OmegaSDK;

public class OmegaTracker {
    public static void track(OmegaEvent omegaEvent) {
        if (!isOmegaEnabled() || omegaEvent == null) {
            return;
        }
        Event event = omegaEvent.toEvent();
        if (event != null) {
            OmegaSDK.trackEvent(event);
        } else {
            // Fallback when toEvent yields null: the same event is sent as its raw id, label and
            // params.
            OmegaSDK.trackEvent(omegaEvent.getEventId(), omegaEvent.getLabel(), omegaEvent.getParams());
        }
        SpeechLogger.logD("omega", "------ omegaEvent =  " + omegaEvent.toString());
    }

    private static boolean isOmegaEnabled() {
        // True means to open Omega, false means to turn off Omega.
        boolean openOmega = com.didichuxing.apollo.sdk.Apollo.getToggle("Android_tts_omega_share_toggle").allow();
        return openOmega;
    }

    public static void track(String eventId) {
        if (!isOmegaEnabled()) {
            return;
        }
        OmegaSDK.trackEvent(eventId);
        SpeechLogger.logD("omega", "------ eventId =  " + eventId);
    }
}
