// Stand-in for the closed sign-in SDK's account store: the passport account of the last sign-in,
// in memory (empty until a sign-in).
package com.didi.unifylogin.api;

public final class LoginStore {

    private static final LoginStore INSTANCE = new LoginStore();

    private String userId = "";
    private String phone = "";
    private String token = "";

    public static LoginStore getInstance() {
        return INSTANCE;
    }

    private LoginStore() {
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    synchronized void set(String userId, String phone, String token) {
        this.userId = userId == null ? "" : userId;
        this.phone = phone == null ? "" : phone;
        this.token = token == null ? "" : token;
    }
}
