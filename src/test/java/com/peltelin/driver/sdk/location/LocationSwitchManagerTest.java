/*
 * Sets the GPS and network providers on Robolectric's shadow location manager and reads the state
 * LocationSwitchManager reports for each of the four on and off pairs.
 */
package com.peltelin.driver.sdk.location;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.peltelin.driver.util.PermissionSwitchUtils.PermissionSwitchState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationSwitchManagerTest {

    /**
     * Every state reported across the checks, appended by the callback; each check reads only the
     * newest.
     */
    private final List<PermissionSwitchState> states = new ArrayList<>();

    /**
     * Sets both providers, asks for the state, and idles the main looper so a callback posted
     * there runs. The last entry is returned, so a check that reported nothing would return the
     * previous pair's state, or throw on the first call's empty list.
     */
    private PermissionSwitchState check(boolean gps, boolean network) {
        android.location.LocationManager manager = (android.location.LocationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, gps);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, network);
        LocationSwitchManager.getInstance().checkSwitchState(states::add);
        shadowOf(Looper.getMainLooper()).idle();
        return states.get(states.size() - 1);
    }

    /** Both providers on is open; one of them alone is a mode the driver is asked to change. */
    @Test
    public void switchStateFollowsTheTwoProviders() {
        assertEquals(PermissionSwitchState.LOCATION_SWITCH_OPEN, check(true, true));
        assertEquals(PermissionSwitchState.LOCATION_SWITCH_GPS_ONLY, check(true, false));
        assertEquals(PermissionSwitchState.LOCATION_SWITCH_NETWORK_ONLY, check(false, true));
        assertEquals(PermissionSwitchState.LOCATION_SWITCH_CLOSE, check(false, false));
    }
}
