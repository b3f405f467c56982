// Stand-in for the closed sign-in SDK's entry point. It keeps what the app gives it (its info,
// location, login interceptor and login listener). Its passport is the backend stand-in's answer
// to the sign-in page's phone step; its third-party and one-key sign-ins always fail.
package com.didi.unifylogin.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.fiveoiwejuas.LoginGlobals;
import com.didi.unifylogin.base.fiveoiwejuas.LoginParams;
import com.didi.unifylogin.base.model.LoginModel;
import com.didi.unifylogin.base.net.NetConfig;
import com.didi.unifylogin.base.net.RpcClient;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.utils.LoginLogger;

public final class LoginApi {

    private static LoginListeners.AppInfoListener appInfoListener;
    private static LoginListeners.LocationListener locationListener;
    private static LoginListeners.LoginInterceptor loginInterceptor;
    private static LoginListeners.LoginListener loginListener;

    private LoginApi() {
    }

    /** Sets up the SDK's globals from its start parameters. */
    public static void init(Context context) {
        LoginParams params = new LoginParams();
        params.enabled = true;
        params.netConfig = new NetConfig();
        params.loginModel = new LoginModel();
        params.rpcClient = new RpcClient();
        LoginGlobals.setNetConfig(params.netConfig);
        LoginGlobals.setLoginModel(params.loginModel);
        LoginGlobals.setRpcClient(params.rpcClient);
    }

    public static void setAppInfoListener(LoginListeners.AppInfoListener listener) {
        appInfoListener = listener;
    }

    public static void setLocationListener(LoginListeners.LocationListener listener) {
        locationListener = listener;
    }

    public static void setLoginInterceptor(LoginListeners.LoginInterceptor interceptor) {
        loginInterceptor = interceptor;
    }

    public static void setLoginListener(LoginListeners.LoginListener listener) {
        loginListener = listener;
    }

    /** Whether a failed authorised sign-in may offer another way; not here. */
    public static boolean isRetryEnabled() {
        return false;
    }

    /**
     * What the SDK does once its passport has signed a driver in: keeps the account, runs the
     * app's interceptor, and tells the login listener when the interceptor lets the sign-in pass;
     * a refusal drops the account and shows its message. The sign-in page's phone step calls this
     * with the account the backend answered.
     */
    public static void onPassportLogin(final FragmentActivity activity, String uid, String phone, String token) {
        LoginStore.getInstance().set(uid, phone, token);
        if (appInfoListener != null && locationListener != null) {
            LoginLogger.log("passport sign-in of " + uid + ", app info '" + appInfoListener.getAppInfo(activity)
                    + "', at " + locationListener.getLatitude() + "," + locationListener.getLongitude()
                    + " in city " + locationListener.getCityId() + " (" + locationListener.getMapType() + ")");
        }
        LoginListeners.InterceptorCallback callback = new LoginListeners.InterceptorCallback() {
            @Override
            public void onSuccess() {
                if (loginListener != null) {
                    loginListener.onSuccess(activity);
                }
            }

            @Override
            public void onFailure(String message) {
                LoginStore.getInstance().set(null, null, null);
                if (activity != null && !TextUtils.isEmpty(message)) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (loginInterceptor != null) {
            loginInterceptor.intercept("login", activity, callback);
        } else {
            callback.onSuccess();
        }
    }
}
