/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package com.peltelin.driver.ntrack;

class TrackHelper {
    TrackHelper() {
    }
}
