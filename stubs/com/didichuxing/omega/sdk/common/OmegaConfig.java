// Stand-in for the closed Omega tracking SDK's configuration constants.
package com.didichuxing.omega.sdk.common;

public final class OmegaConfig {

    /** Version of the stand-in, reported to the quality SDK. */
    public static final String SDK_VERSION = "0-standin";

    private OmegaConfig() {
    }
}
