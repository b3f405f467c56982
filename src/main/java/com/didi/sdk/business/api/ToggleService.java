/*
 * Wraps the toggle library's static lookup in a singleton, so callers can fetch a toggle by name
 * through an instance instead of the static call.
 */
package com.didi.sdk.business.api;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.ApolloFeatureToggle;

/**
 * The app's remote toggles, read through Apollo.
 */
public final class ToggleService {

    private static final ToggleService INSTANCE = new ToggleService();

    private ToggleService() {
    }

    public static ToggleService getInstance() {
        return INSTANCE;
    }

    /** Never null: a toggle Apollo does not know is off. */
    public ApolloFeatureToggle getToggle(String name) {
        return Apollo.getToggle(name);
    }
}
