/*
 * Asks AccountService for the city id on every call, so the value follows sign-in and sign-out
 * with no caching here; getCityId is only an alias of getCurrentCityId.
 */
package com.didi.sdk.business.api;

/**
 * The city the app works in: the signed-in driver's city that {@link AccountService} keeps
 * (-1 before sign-in).
 */
public final class CityService {

    private static final CityService INSTANCE = new CityService();

    private CityService() {
    }

    public static CityService getInstance() {
        return INSTANCE;
    }

    public int getCurrentCityId() {
        return AccountService.getInstance().getCityId();
    }

    public int getCityId() {
        return getCurrentCityId();
    }
}
