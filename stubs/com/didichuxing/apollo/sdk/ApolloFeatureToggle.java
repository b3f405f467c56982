// Stand-in for the closed Apollo SDK's toggle: a name, whether it is allowed, and its parameters.
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

public class ApolloFeatureToggle {

    private final String name;
    private final boolean allowed;
    private final JSONObject params;

    ApolloFeatureToggle(String name, boolean allowed, JSONObject params) {
        this.name = name;
        this.allowed = allowed;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public boolean allow() {
        return allowed;
    }

    public boolean isAllowed() {
        return allowed;
    }

    /** Null when the toggle is off or has no parameters. */
    public IExperiment getExperiment() {
        return allowed && params != null ? new IExperiment(params) : null;
    }
}
