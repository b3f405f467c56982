// PROVISIONAL: owned by svca
package com.didi.sdk.business.api;

/**
 * The signed-in driver's account.
 */
public final class LoginService {

    private static final LoginService INSTANCE = new LoginService();

    public static LoginService getInstance() {
        return INSTANCE;
    }

    public String getPhone() {
        return null;
    }

    public String getUid() {
        return null;
    }

    public String getTicket() {
        return null;
    }
}
