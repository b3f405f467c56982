package com.peltelin.driver.login;

import com.didi.sdk.business.api.CityServiceProvider;
import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.sdk.location.DriverLocationManager;

class LoginLocationInfo implements LoginListeners.LocationListener {
    final NewLoginSdkServiceImpl service;

    LoginLocationInfo(NewLoginSdkServiceImpl _this) {
        this.service = _this;
    }

    @Override
    public double getLatitude() {
        return DriverLocationManager.getInstance().getLatitude();
    }

    @Override
    public double getLongitude() {
        return DriverLocationManager.getInstance().getLongitude();
    }

    @Override
    public int getCityId() {
        return CityServiceProvider.getInstance().getCityId();
    }

    @Override
    public String getMapType() {
        // Fixed map type reported to the login SDK.
        return "soso";
    }

    @Override
    public int getCoordinateType() {
        // Always reports coordinate type 0.
        return 0;
    }
}
