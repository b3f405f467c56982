/*
 * Holds one process-wide NetConfig, LoginModel and RpcClient in static fields with plain getters
 * and setters. Each getter returns null until its setter runs, and nothing synchronizes access
 * across threads.
 */
package com.didi.unifylogin.base.fiveoiwejuas;

import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.NetConfig;
import com.didi.unifylogin.base.net.RpcClient;

public class LoginGlobals {
    /**
     * Calling a setter again replaces the instance for every later caller.
     */
    private static NetConfig netConfig;
    private static LoginModel loginModel;
    private static RpcClient rpcClient;

    public static NetConfig getNetConfig() {
        return netConfig;
    }

    public static void setNetConfig(NetConfig netConfig) {
        LoginGlobals.netConfig = netConfig;
    }

    public static LoginModel getLoginModel() {
        return loginModel;
    }

    public static void setLoginModel(LoginModel loginModel) {
        LoginGlobals.loginModel = loginModel;
    }

    public static RpcClient getRpcClient() {
        return rpcClient;
    }

    public static void setRpcClient(RpcClient rpcClient) {
        LoginGlobals.rpcClient = rpcClient;
    }


}
