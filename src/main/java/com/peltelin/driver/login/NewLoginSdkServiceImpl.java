/*
 * Wires the app into the sign-in SDK's LoginApi: it sets app info, location and interceptor
 * objects that each get this service, plus a MainPageOpener for a finished sign-in. It also
 * listens to AccountService, and when the driver becomes signed out it opens the SDK's
 * LoginActivity in a new, cleared task. The logout listener can act only after init, because it
 * uses the context that init stores.
 */
package com.peltelin.driver.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.AccountService;
import com.didi.unifylogin.api.LoginApi;
import com.didi.unifylogin.listener.LoginListeners;
import com.didi.unifylogin.view.LoginActivity;
import com.peltelin.driver.sdk.app.AppVisibilityManager;

/**
 * The app's side of the sign-in SDK: gives it the app's info, the driver's location and the login
 * interceptor (the driver's own login checks), and opens the main page once the SDK has signed
 * the driver in, and the SDK's sign-in page again once the driver is signed out. Set up once at start.
 */
public final class NewLoginSdkServiceImpl {

    private static final NewLoginSdkServiceImpl INSTANCE = new NewLoginSdkServiceImpl();

    public static NewLoginSdkServiceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Application context stored by init; it is null until init runs.
     */
    private Context context;

    private final AccountService.OnLoginStateChangedListener logoutListener = isLogin -> {
        if (!isLogin) {
            // A new, cleared task drops every page the driver had open and leaves only the sign-in
            // page; a change to signed in does nothing here.
            openLoginPage(context, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    };

    private NewLoginSdkServiceImpl() {
    }

    /** Opens the sign-in SDK's page, where a driver who is not signed in starts. */
    public void openLoginPage(Context from, int flags) {
        from.startActivity(new Intent(from, LoginActivity.class).addFlags(flags));
    }

    public void init(Context context) {
        LoginApi.init(context);
        LoginApi.setAppInfoListener(new LoginInfoDefaults(this));
        LoginApi.setLocationListener(new LoginLocationInfo(this));
        LoginApi.setLoginInterceptor(new NewLoginSdkServiceImpl$7(this));
        LoginApi.setLoginListener(new MainPageOpener(context.getApplicationContext()));
        // The context is assigned before the logout listener is added, so the listener never runs
        // with a null context.
        this.context = context.getApplicationContext();
        AccountService.getInstance().addLoginListener(logoutListener);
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
            // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
