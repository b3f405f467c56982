/*
 * Declares the tracking contract. The overloads of trackEvent, trackRealtimeEvent, trackError and
 * trackPageView differ only in which of key, label, throwable and parameter map the caller
 * supplies. init must run before any event so the underlying SDKs are set up. The id getters
 * return identifiers the implementation holds. The nested interfaces let other parts supply page
 * tags and page names to the tracker.
 */
package com.didi.sdk.business.api;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * The tracking provider: events, real-time events, errors and page views, plus the tracking ids.
 * The registry gives the app's one (com.didi.sdk.foundation.omega.AppOmegaTracker); the
 * {@link OmegaTracker} facade sends through it.
 */
public interface OrderCommon {

    /** Sets the tracking SDKs up; called once, before the first event. */
    void init(Application application);

    String getOmegaId();

    String getOaid();

    String getDeviceOaid();

    void trackEvent(String key);

    void trackEvent(String key, String label);

    void trackEvent(String key, Map<String, Object> params);

    void trackEvent(String key, String label, Map<String, Object> tag);

    void trackRealtimeEvent(String key);

    void trackRealtimeEvent(String key, String label);

    void trackRealtimeEvent(String key, Map<String, Object> params);

    void trackRealtimeEvent(String key, String label, Map<String, Object> tag);

    void trackError(String key, String module, String category);

    void trackError(String key, String module, String category, Map<String, Object> extra);

    /**
     * Unlike the other error overloads, this one takes an action ahead of key, module and
     * category, so a caller passing four strings and a map must keep that order.
     */
    void trackError(String action, String key, String module, String category, Map<String, Object> extra);

    void trackError(String key, Throwable throwable);

    void trackError(String key, String label, Throwable throwable);

    String getCurrentPageName();

    String getPageName(Activity activity);

    String getPageName(Fragment fragment);

    void trackPageView(Activity activity);

    /**
     * args may be null, so a page view can be sent without extra parameters.
     */
    void trackPageView(Activity activity, @Nullable Map<String, Object> args);

    void trackPageView(Fragment fragment);

    void trackPageView(Fragment fragment, @Nullable Map<String, Object> args);

    /**
     * Sends a page view keyed by a plain name rather than an Activity or Fragment object.
     */
    void trackPageView(String fragmentName);

    void trackPageView(String key, @Nullable Map<String, Object> args);

    /**
     * Gives a page the tag it is tracked under.
     */
    interface PageTagProvider {
        String getTag(Activity activity);

        String getTag(Fragment fragment);
    }

    /** Settings of the order pages that the serving provider gives; may be null. */
    interface Config {
    }

    /** Names pages of one part of the app for tracking; null for a page it doesn't know. */
    interface PageResolver {
        String getPageName(Activity activity);

        String getPageName(Fragment fragment);
    }
}
