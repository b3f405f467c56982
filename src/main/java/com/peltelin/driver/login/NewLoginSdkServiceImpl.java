package com.peltelin.driver.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.listener.LoginListeners;
import com.peltelin.driver.sdk.app.AppVisibilityManager;

/**
 * The app's side of the sign-in SDK: gives it the app's info, the driver's location and the login
 * interceptor (the driver's own login checks), and opens the main page once the SDK has signed
 * the driver in. Set up once at start.
 */
public final class NewLoginSdkServiceImpl {

    private static final NewLoginSdkServiceImpl INSTANCE = new NewLoginSdkServiceImpl();

    public static NewLoginSdkServiceImpl getInstance() {
        return INSTANCE;
    }

    private NewLoginSdkServiceImpl() {
    }

    public void init(Context context) {
        LoginApi.init(context);
        LoginApi.setAppInfoListener(new LoginInfoDefaults(this));
        LoginApi.setLocationListener(new LoginLocationInfo(this));
        LoginApi.setLoginInterceptor(new NewLoginSdkServiceImpl$7(this));
        LoginApi.setLoginListener(new MainPageOpener(context.getApplicationContext()));
    }

    /** Opens the main page in a new task once the sign-in is done, which closes the login pages. */
    static final class MainPageOpener implements LoginListeners.LoginListener {

        private final Context context;

        MainPageOpener(Context context) {
            this.context = context;
        }

        @Override
        public void onSuccess(Activity activity) {
            Intent intent = AppVisibilityManager.getInstance().getMainIntent(context);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
