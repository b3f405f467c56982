/*
 * A TripController that also serves as PickupContract.Trip; it passes its callback to the parent
 * and adds no behavior of its own.
 */
package com.didi.nav.sdk.driver.scene.pickup;

import com.didi.nav.sdk.common.business.TripCallback;
import com.didi.nav.sdk.driver.order.trip.TripController;

public class PickupTripController extends TripController implements PickupContract.Trip {
    public PickupTripController(TripCallback callback) {
        super(callback);
    }
}
