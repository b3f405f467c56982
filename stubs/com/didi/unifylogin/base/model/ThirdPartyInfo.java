// Stand-in for the closed sign-in SDK's third-party sign-in info: which way was used and whether
// the user authorised it.
package com.didi.unifylogin.base.model;

public class ThirdPartyInfo {

    private final String loginType;
    private final boolean authorized;

    public ThirdPartyInfo(String loginType, boolean authorized) {
        this.loginType = loginType;
        this.authorized = authorized;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean isAuthorized() {
        return authorized;
    }
}
