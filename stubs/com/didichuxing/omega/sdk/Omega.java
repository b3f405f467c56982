// Stand-in for the closed Omega tracking SDK's event API: events are logged through OmegaSDK.
package com.didichuxing.omega.sdk;

import com.didichuxing.omega.sdk.common.record.Event;
import com.didichuxing.omega.sdk.init.OmegaSDK;

public final class Omega {

    private Omega() {
    }

    public static Event newEvent(String eventId) {
        return new Event(eventId);
    }

    public static void trackEvent(Event event) {
        OmegaSDK.trackEvent(event);
    }

    private static volatile OmegaSDK.ValueGetter<String> dialingCountryCodeGetter;
    private static volatile OmegaSDK.ValueGetter<String> localeGetter;

    public static void setGetDailingCountryCode(OmegaSDK.ValueGetter<String> getter) {
        dialingCountryCodeGetter = getter;
    }

    public static void setCustomLocale(OmegaSDK.ValueGetter<String> getter) {
        localeGetter = getter;
    }
}
