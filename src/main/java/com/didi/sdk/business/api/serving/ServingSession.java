package com.didi.sdk.business.api.serving;

/**
 * One serving session of the driver, made by the serving provider.
 */
public interface ServingSession {
}
