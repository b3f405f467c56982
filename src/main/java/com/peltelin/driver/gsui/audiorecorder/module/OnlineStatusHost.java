/*
 * Holds a recorder error code, fixed at creation, until it is reported.
 */
package com.peltelin.driver.gsui.audiorecorder.module;

/**
 * A recorder error waiting for the driver's online state to be reported with it.
 */
final class OnlineStatusHost {
    final int error;

    OnlineStatusHost(int error) {
        this.error = error;
    }
}
