package com.didi.sdk.business.api;

/**
 * The signed-in driver, as {@link AccountService} keeps it; empty while nobody is signed in.
 */
public class DriverInfoService {

    private static final DriverInfoService INSTANCE = new DriverInfoService();

    public static DriverInfoService getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return AccountService.getInstance().getToken();
    }

    public String getUid() {
        return AccountService.getInstance().getUid();
    }

    public String getPhone() {
        return AccountService.getInstance().getPhone();
    }

    public boolean isLogin() {
        return AccountService.getInstance().isLoggedIn();
    }

    public int getCityId() {
        return AccountService.getInstance().getCityId();
    }

    public String getDriverId() {
        return String.valueOf(AccountService.getInstance().getDriverId());
    }

    /** The id of the order being served; empty when none is. */
    public String getOrderId() {
        return com.didi.sdk.business.api.serving.ServingService.getInstance().getOrder().getOid();
    }

    public void addLoginStateChangedListener(DriverInfoServiceProvider.LoginStateChangedListener listener) {
        AccountService.getInstance().addLoginListener(listener);
    }

    public void removeLoginStateChangedListener(DriverInfoServiceProvider.LoginStateChangedListener listener) {
        AccountService.getInstance().removeLoginListener(listener);
    }
}
