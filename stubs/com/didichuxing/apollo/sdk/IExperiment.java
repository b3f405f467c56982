// Stand-in for the closed Apollo SDK's experiment: the parameters of an allowed toggle.
package com.didichuxing.apollo.sdk;

import org.json.JSONObject;

public class IExperiment {

    private final JSONObject params;

    IExperiment(JSONObject params) {
        this.params = params;
    }

    /** The value is converted to the type of defaultValue; a missing or unfit value gives defaultValue. */
    @SuppressWarnings("unchecked")
    public <T> T getParam(String key, T defaultValue) {
        Object v = params.opt(key);
        if (v == null || v == JSONObject.NULL) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(v) && !(v instanceof Number)) {
            return (T) v;
        }
        try {
            if (defaultValue instanceof String) {
                return (T) String.valueOf(v);
            }
            Number n = v instanceof Number ? (Number) v : Double.valueOf(String.valueOf(v));
            if (defaultValue instanceof Integer) {
                return (T) Integer.valueOf(n.intValue());
            } else if (defaultValue instanceof Long) {
                return (T) Long.valueOf(n.longValue());
            } else if (defaultValue instanceof Float) {
                return (T) Float.valueOf(n.floatValue());
            } else if (defaultValue instanceof Double) {
                return (T) Double.valueOf(n.doubleValue());
            }
        } catch (NumberFormatException ignore) {
            return defaultValue;
        }
        return defaultValue.getClass().isInstance(v) ? (T) v : defaultValue;
    }
}
