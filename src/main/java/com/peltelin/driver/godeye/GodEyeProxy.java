/*
 * Gives the app one call that clears the session data the quality SDK keeps for its crash and ANR
 * reports.
 */
package com.peltelin.driver.godeye;

import com.didichuxing.mas.sdk.quality.init.MASSDK;

/**
 * The app's side of its crash and ANR reports, which the MAS quality SDK (launched by the Omega
 * tracker) collects with the driver's session.
 */
public final class GodEyeProxy {

    private GodEyeProxy() {
    }

    /** Ends the session for the reports: the SDK drops what it kept of it. */
    public static void reset() {
        MASSDK.clearSessionData();
    }
}
