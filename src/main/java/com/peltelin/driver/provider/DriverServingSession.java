/*
 * ServingSession that only keeps a reference to the DriverServingProvider that made it and holds
 * no other state.
 */
package com.peltelin.driver.provider;

import com.didi.sdk.business.api.serving.ServingSession;

/**
 * A serving session of the driver, made by {@link DriverServingProvider}.
 */
class DriverServingSession implements ServingSession {

    final DriverServingProvider provider;

    DriverServingSession(DriverServingProvider provider) {
        this.provider = provider;
    }
}
