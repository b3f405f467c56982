/*
 * Holds a reference to the CityIdUtil instance it was made for.
 */
package com.peltelin.driver.sdk.util;

/**
 * The city lookup a reverse-geocode answer belongs to.
 */
final class MarkReadStatement {

    final CityIdUtil owner;

    MarkReadStatement(CityIdUtil owner) {
        this.owner = owner;
    }
}
