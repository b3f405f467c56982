/*
 * IS_SNAPSHOT is computed from a version literal without the suffix, so it is false. Codes holds
 * two fixed integer codes.
 */
package com.sdk.poibase;

public class SdkVersion {
    public static final boolean IS_SNAPSHOT = "5.0.0".endsWith("-SNAPSHOT");

    public class Codes {
        public static final int PRIMARY_CODE = 362;
        public static final int SECONDARY_CODE = 310;
    }
}
