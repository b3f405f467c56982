package com.peltelin.driver.sdk.util;

/**
 * Marks a class that has one instance per process, got through its own getInstance.
 */
public interface Singleton {
}
