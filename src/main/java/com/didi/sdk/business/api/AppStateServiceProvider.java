/*
 * Holds the two state values and the listener type that AppStateService dispatches with; it
 * declares nothing else.
 */
package com.didi.sdk.business.api;

/**
 * The app's foreground state, as its listeners hear it (see AppStateService).
 */
public interface AppStateServiceProvider {

    /** The app came to the front (1) or left it (0). */
    int STATE_ACTIVE = 1;
    int STATE_INACTIVE = 0;

    /** Told each time the app comes to the front or leaves it. */
    interface ForegroundStateChangeListener {
        void onForegroundStateChanged(int state);
    }
}
