/*
 * Mutable bundle of the same three login dependencies, plus a flag that defaults to false.
 */
package com.didi.unifylogin.base.fiveoiwejuas;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.NetConfig;
import com.didi.unifylogin.base.net.RpcClient;

public class LoginParams {
    public boolean enabled = false;
    public RpcClient rpcClient;
    public LoginModel loginModel;
    public NetConfig netConfig;


}
