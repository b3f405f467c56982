/*
 * Wraps an SDK feature toggle for the native layer and guards every call against a null toggle.
 */
package com.didi.hawiinav.a;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didi.hawiinav.swig.ApolloToggle;

public class ApolloToggleImpl extends ApolloToggle {

    private com.didichuxing.apollo.sdk.ApolloFeatureToggle toggle = null;

    public ApolloToggleImpl(com.didichuxing.apollo.sdk.ApolloFeatureToggle toggle) {
        this.toggle = toggle;
    }

    @Override
    public ApolloExperiment getExperiment() {
        // An experiment is handed out only while the toggle allows it; otherwise, or when there is
        // no toggle, the native side gets null.
        if (null != toggle && toggle.allow()) {
            com.didichuxing.apollo.sdk.IExperiment experiment = toggle.getExperiment();
            return new ApolloExperimentAdapter(experiment);
        }
        return null;
    }

    @Override
    public boolean allow() {
        // With no toggle the feature counts as off.
        if(toggle != null){
            return toggle.allow();
        }
        return false;
    }
}
