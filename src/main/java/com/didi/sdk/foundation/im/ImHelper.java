/*
 * Registers one receiver for the app's sign-in, sign-out, order-end, order-status and
 * read-message-aloud broadcasts; ImHelperReceiver handles them. Starting the engine takes the
 * signed-in uid, and ending a chat takes the business id and the passenger id. Each engine call
 * gets its context from ContextProviderService.
 */
package com.didi.sdk.foundation.im;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.beatles.im.access.IMEngine;
import com.didi.sdk.business.api.AccountService;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.serving.fiveoiwejuas.ServingKeys;

/**
 * Keeps the chat engine in step with the driver and the orders: started at sign-in, stopped at
 * sign-out, and an order's chat ended when the order ends. It listens through
 * {@link ImHelperReceiver}, registered once for the app's local broadcasts.
 */
final class ImHelper {

    private static final String TAG = "ImHelper";

    /**
     * Non-null once registered; register checks it, so later calls add no second receiver.
     */
    private static ImHelperReceiver receiver;

    private ImHelper() {
    }

    /**
     * Synchronized on the class, so two calls at once still register a single receiver. Local
     * broadcasts reach it only from within this process.
     */
    static synchronized void register(Context context) {
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter(AccountService.ACTION_LOGIN_SUCCESS);
        filter.addAction(AccountService.ACTION_LOGOUT_SUCCESS);
        filter.addAction(ServingKeys.Keys.ActionKeys.ACTION_ORDER_CANCEL_BY_PASSENGER);
        filter.addAction(ServingKeys.Keys.ActionKeys.ACTION_ORDER_CANCELED_BY_DRIVER);
        filter.addAction(ServingKeys.Keys.ActionKeys.ACTION_ORDER_FINISH_SUCCESS);
        filter.addAction(ServingKeys.Keys.ActionKeys.ACTION_ORDER_STATUS_CHANGED);
        filter.addAction(ACTION_MESSAGE_TO_TTS);
        receiver = new ImHelperReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    /** The broadcast that asks the app to read a received chat message out. */
    static final String ACTION_MESSAGE_TO_TTS = "receive_message_to_tts_action";

    static void onLoginSuccess() {
        // The engine is started for the uid that AccountService reports at the time of the call.
        IMEngine.getInstance(ContextProviderService.getInstance().getContext())
                .initIMEngine(AccountService.getInstance().getUid());
        ApiLogger.getInstance().info(TAG, "IM started");
    }

    static void onOrderFinished(int businessId, long passengerId) {
        // The chat is ended by business id and passenger id together.
        IMEngine.getInstance(ContextProviderService.getInstance().getContext()).endChat(businessId, passengerId);
        ApiLogger.getInstance().info(TAG, "IM chat ended: " + businessId + " " + passengerId);
    }
}
