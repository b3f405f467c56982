/*
 * Read-only view of a named value paired with an integer count.
 */
package com.peltelin.driver.home.model;

public interface HomeInfo {
    String getName();
    Object getValue();
    int getCount();
}
