// Stand-in for the closed sign-in SDK's listener types: what the app gives the SDK (its info, the
// location, a login interceptor) and what the SDK tells the app.
package com.didi.unifylogin.listener;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public final class LoginListeners {

    private LoginListeners() {
    }

    /** The app's info sent along with a sign-in. */
    public interface AppInfoListener {
        String getAppInfo(Context context);

        String getExtraInfo(Context context);
    }

    /** The driver's location sent along with a sign-in. */
    public interface LocationListener {
        double getLatitude();

        double getLongitude();

        int getCityId();

        String getMapType();

        int getCoordinateType();
    }

    /** The app's own checks, run after the passport has signed the driver in. */
    public interface LoginInterceptor {
        void intercept(String funcType, FragmentActivity activity, InterceptorCallback callback);
    }

    /** The interceptor's answer: the sign-in goes on, or it is dropped. */
    public interface InterceptorCallback {
        void onSuccess();

        void onFailure(String message);
    }

    /** Told once a sign-in has passed the interceptor. */
    public interface LoginListener {
        void onSuccess(Activity activity);
    }
}
