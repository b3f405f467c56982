/*
 * Supplies the login SDK with location and city by reading the shared location manager and city
 * service on every call, so each answer reflects the values current when the SDK asks.
 */
package com.peltelin.driver.login;

import com.didi.sdk.business.api.CityService;
import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.sdk.location.LocationManager;

class LoginLocationInfo implements LoginListeners.LocationListener {
    final NewLoginSdkServiceImpl service;

    LoginLocationInfo(NewLoginSdkServiceImpl _this) {
        this.service = _this;
    }

    @Override
    public double getLatitude() {
        return LocationManager.getInstance().getLatitude();
    }

    @Override
    public double getLongitude() {
        return LocationManager.getInstance().getLongitude();
    }

    @Override
    public int getCityId() {
        return CityService.getInstance().getCityId();
    }

    @Override
    public String getMapType() {
        // Map type is a fixed constant, independent of the live location.
        return "soso";
    }

    @Override
    public int getCoordinateType() {
        // The coordinate type is likewise fixed at 0 whatever the location source reports.
        return 0;
    }
}
