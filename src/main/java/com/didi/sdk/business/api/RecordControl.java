package com.didi.sdk.business.api;

/**
 * Control of an order recording, as {@link RecordServiceProvider.RecordController} reports to it.
 */
public interface RecordControl {

    /**
     * Gets a recording controller's events.
     */
    interface Callback {
    }
}
