/*
 * Source-retention annotation holding the trip-end order status codes: pending 1, done 2, closed
 * 3.
 */
package com.peltelin.driver.orderflow.tripend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TripEndStatus {
    int STATUS_CLOSED = 3;
    int STATUS_DONE = 2;
    int STATUS_PENDING = 1;
}
