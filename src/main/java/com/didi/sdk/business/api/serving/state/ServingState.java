package com.didi.sdk.business.api.serving.state;

/**
 * A state of serving that the serving page is told about.
 */
public interface ServingState {
}
