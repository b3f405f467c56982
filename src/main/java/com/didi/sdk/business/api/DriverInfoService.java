/*
 * Reads the signed-in driver from AccountService on every call, with no caching here. Cooperation
 * mode and car type are read straight from the account's key-value store under the two keys. The
 * business id comes from AppInfoService and the order id from the serving service. Login listeners
 * are passed through to AccountService.
 */
package com.didi.sdk.business.api;

/**
 * The signed-in driver, as {@link AccountService} keeps it; empty while nobody is signed in.
 */
public class DriverInfoService {

    /**
     * Keys in the AccountService.STORE storage; whatever writes the account values must use the
     * same names.
     */
    public static final String KEY_COOP_MODE = "coop_mode";
    public static final String KEY_CAR_TYPE = "car_type";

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

    /** The driver's id as text; empty while nobody is signed in. */
    public String getDriverId() {
        long id = AccountService.getInstance().getDriverId();
        // Ids of 0 or below count as no driver: 0 gives "", and 12345 gives "12345".
        return id > 0 ? String.valueOf(id) : "";
    }

    public boolean isLogin() {
        return AccountService.getInstance().isLoggedIn();
    }

    public int getCityId() {
        return AccountService.getInstance().getCityId();
    }

    /** The business line the app serves. */
    public String getBusinessId() {
        return AppInfoService.getInstance().getBusinessId();
    }

    /** The driver's cooperation mode as the account keeps it; 0 while it has none. */
    public int getCoopMode() {
        return KVStorageService.getInstance().getStorage(AccountService.STORE).getInt(KEY_COOP_MODE, 0);
    }

    /** The driver's car type as the account keeps it; empty while it has none. */
    public String getCarType() {
        return KVStorageService.getInstance().getStorage(AccountService.STORE).getString(KEY_CAR_TYPE, "");
    }

    /** The id of the order being served; empty when none is. */
    public String getOrderId() {
        return com.didi.sdk.business.api.serving.ServingService.getInstance().getOrder().getOid();
    }

    /**
     * The listener is handed to AccountService as it is; remove it through
     * removeLoginStateChangedListener to let go of it.
     */
    public void addLoginStateChangedListener(DriverInfoServiceProvider.LoginStateChangedListener listener) {
        AccountService.getInstance().addLoginListener(listener);
    }

    public void removeLoginStateChangedListener(DriverInfoServiceProvider.LoginStateChangedListener listener) {
        AccountService.getInstance().removeLoginListener(listener);
    }
}
