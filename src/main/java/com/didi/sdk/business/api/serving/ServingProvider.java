/*
 * Declares what the serving service reads from the app: the business id, the chat order info, and
 * the non-null session, listener, event, cancel and message parts. It also declares the login and
 * driver-info checks, the order config and the guide display calls.
 */
package com.didi.sdk.business.api.serving;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.api.OrderCommon;

/**
 * What the app gives the serving service: its business id, its orders, the serving page, event,
 * cancel and message handlers, and the state of its guides.
 */
public interface ServingProvider {

    int getBusinessId();

    IMServiceProvider.OrderInfo getImOrderInfo();

    /**
     * ServingService reads the current order and its id through this on every lookup, so it must
     * return a session as the annotation says.
     */
    @NonNull
    OrderCache getSessionProvider();

    @NonNull
    ServerListener getServerListener();

    @NonNull
    ServingSession newServingSession();

    @NonNull
    EventHandler getEventListener();

    @NonNull
    CancelProcessor getCancelProcessor();

    @NonNull
    MessageProvider getMessageProvider();

    boolean isLoggedIn();

    boolean hasDriverInfo();

    OrderCommon.Config getOrderCommonConfig();

    void showGuide(FragmentActivity activity, String tag);

    boolean isGuideShowing(Activity activity);

    boolean isGuideBubbleShowing();
}
