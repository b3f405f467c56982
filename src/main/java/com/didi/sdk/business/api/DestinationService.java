package com.didi.sdk.business.api;

/**
 * The driver's destination setting.
 */
public final class DestinationService {

    private static final DestinationService INSTANCE = new DestinationService();

    public static DestinationService getInstance() {
        return INSTANCE;
    }

    /**
     * True while the driver is changing the destination; the app has no destination page yet, so
     * never.
     */
    public boolean isModifyingDestination() {
        return false;
    }
}
