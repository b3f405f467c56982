package com.didi.hawiinav.a;

import com.didi.hawiinav.swig.ApolloExperiment;

public class ApolloExperimentAdapter extends ApolloExperiment {
    private com.didichuxing.apollo.sdk.IExperiment experiment = null;

    public ApolloExperimentAdapter(com.didichuxing.apollo.sdk.IExperiment experiment) {
        this.experiment = experiment;
    }

    @Override
    public int getParam(byte[] key, int defValue) {
        // Unboxing here throws if getValue returns null.
        Integer value = getValue(key, defValue);
        return value.intValue();
    }

    @Override
    public float getParam(byte[] key, float defValue) {
        Float value = getValue(key, defValue);
        return value.floatValue();
    }

    @Override
    public String getParam(byte[] key, String defValue) {
        return getValue(key, defValue);
    }

    /**
     * The key bytes are decoded with the platform default charset; returns defValue
     * when key or experiment is null.
     */
    public <T> T getValue(byte[] key, T defValue) {
        if (null == key || null == experiment) {
            return defValue;
        }
        String realKey = new String(key);
        return experiment.getParam(realKey, defValue);
    }
}
