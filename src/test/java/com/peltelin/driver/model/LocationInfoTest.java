/*
 * Checks that LocationInfo treats two fixes a hair apart as equal, and that its hash agrees so
 * that a HashSet lookup matches them too.
 */
package com.peltelin.driver.model;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class LocationInfoTest {

    /**
     * Every instance gets the same name, so two built here differ only in their coordinates.
     */
    private static LocationInfo at(double lat, double lng) {
        LocationInfo info = new LocationInfo();
        info.setName("Central Station");
        info.setLatitude(lat);
        info.setLongitude(lng);
        return info;
    }

    /** Two fixes 0.000002 degrees apart are the same place, also to a hash set. */
    @Test
    public void aPlaceWithinEpsilonIsFoundInAHashSet() {
        Set<LocationInfo> places = new HashSet<>();
        places.add(at(39.999999, 116.4));
        assertTrue(at(40.000001, 116.4).equals(at(39.999999, 116.4)));
        // Passes only if hashCode puts both fixes in the same bucket; equals alone, checked above,
        // is not enough for HashSet.contains.
        assertTrue(places.contains(at(40.000001, 116.4)));
    }
}
