// Stand-in for the closed sign-in SDK's tracking event: writes the event to the log.
package com.didi.unifylogin.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginEvent {

    private final String name;
    private final Map<String, Object> params = new LinkedHashMap<>();

    public LoginEvent(String name) {
        this.name = name;
    }

    public LoginEvent put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void send() {
        LoginLogger.log("event " + name + " " + params);
    }
}
