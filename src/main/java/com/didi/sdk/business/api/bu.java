/*
 * Holds only a source-retained marker annotation with no members, so the marker is gone after
 * compiling; the class itself cannot be instantiated.
 */
package com.didi.sdk.business.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds the audio stream type marker that the voice players take (an AudioManager.STREAM_* value).
 */
public final class bu {

    private bu() {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface StreamType {
    }
}
