package com.didi.sdk.business.api.serving;

/**
 * Gets the serving service's events.
 */
public interface EventHandler {
}
