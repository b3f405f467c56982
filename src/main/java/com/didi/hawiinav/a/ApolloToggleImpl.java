package com.didi.hawiinav.a;

import com.didi.hawiinav.swig.ApolloExperiment;
import com.didi.hawiinav.swig.ApolloToggle;

public class ApolloToggleImpl extends ApolloToggle {

    private com.didichuxing.apollo.sdk.fiveijndtdhus toggle = null;

    public ApolloToggleImpl(com.didichuxing.apollo.sdk.fiveijndtdhus toggle) {
        this.toggle = toggle;
    }

    @Override
    public ApolloExperiment getExperiment() {
        // An experiment is returned only when the toggle is present and reports allowed; otherwise
        // callers get null.
        if (null != toggle && toggle.fiveywucahl()) {
            com.didichuxing.apollo.sdk.fiveuabyts experiment = toggle.fivehtaxer();
            return new ApolloExperimentAdapter(experiment);
        }
        return null;
    }

    @Override
    public boolean allow() {
        if(toggle != null){
            return toggle.fiveywucahl();
        }
        return false;
    }
}
