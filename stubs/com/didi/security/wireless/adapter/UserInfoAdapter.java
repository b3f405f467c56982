// Stand-in for the closed security SDK's account adapter: supplies the signed-in account.
package com.didi.security.wireless.adapter;

public interface UserInfoAdapter {

    String getPhone();

    String getUid();

    String getTicket();

    void onInit(int code);
}
