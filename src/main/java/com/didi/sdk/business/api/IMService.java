/*
 * Wraps the chat engine for order chats. Each call fetches the engine for the app context from
 * ContextProviderService and asks it directly, so nothing is cached here. Only orders of type
 * NOrderInfo can open a chat.
 */
package com.didi.sdk.business.api;

import android.content.Context;

import com.didi.beatles.im.access.IMEngine;
import com.peltelin.driver.orderflow.common.net.model.NOrderInfo;

/**
 * The chat with the passenger of a served order, over the IM engine that {@code ImHelper} starts
 * at sign-in: whether chatting is possible, the session of an order's chat and opening it.
 */
public final class IMService {

    private static final IMService INSTANCE = new IMService();

    private IMService() {
    }

    public static IMService getInstance() {
        return INSTANCE;
    }

    private static IMEngine engine() {
        return IMEngine.getInstance(ContextProviderService.getInstance().getContext());
    }

    /** True while the engine runs for a signed-in driver. */
    public boolean isAvailable() {
        // A null user id means the engine has no signed-in user, so chatting is reported as
        // unavailable.
        return engine().getUid() != null;
    }

    /** The session of the chat with the passenger in the product line. */
    public long getSessionId(int productId, long passengerId) {
        return engine().getSessionId(productId, passengerId);
    }

    /** Opens the chat about the order with its passenger. */
    public void openChat(Context context, IMServiceProvider.OrderInfo order) {
        // Any other OrderInfo, and also null, is ignored without a log, because the product id and
        // passenger id can only be read from NOrderInfo's fields.
        if (!(order instanceof NOrderInfo)) {
            return;
        }
        NOrderInfo info = (NOrderInfo) order;
        ApiLogger.getInstance().info("IMService", "open chat " + info.mOrderId);
        engine().openChat(context, info.mImProductId, info.im_passenger_id);
    }
}
