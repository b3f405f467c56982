/*
 * A single-method source from which the current DriverStatus is pulled on demand.
 */
package com.didi.nav.sdk.driver.fivejenxa;

import com.didi.map.sdk.proto.driver.DriverStatus;

public interface DriverStatusProvider {
    DriverStatus getDriverStatus();
}
