/*
 * Reacts to app-wide broadcasts by action string. Login and logout start or tear down the IM
 * engine, and order cancel and finish events notify ImHelper with the order's business and
 * passenger ids. A pushed order status triggers a detail refresh when it disagrees with the
 * current serving order. An incoming IM message is spoken through TTS.
 */
package com.didi.sdk.foundation.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.didi.beatles.im.access.IMEngine;
import com.didi.beatles.im.api.entity.IMTransBody;
import com.didi.beatles.im.event.IMEventDispatcher;
import com.didi.beatles.im.module.entity.IMMessage;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.OrderDetailService;
import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.business.api.serving.ServingService;
import com.didi.sdk.business.api.serving.order.ServingOrder;
import com.didi.sdk.tools.utils.TextUtil;

final class ImHelperReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null action does nothing. Every handled case reads its own extras and
        // fails quietly when they are absent.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "didi.intent.action.login_success":
                    ImHelper.onLoginSuccess();
                    break;

                case "didi.intent.action.loginOut_success":
                    // Logout destroys the engine bound to the provider's context, not the
                    // receiver's context argument.
                    IMEngine.getInstance(ContextProviderService.getInstance().getContext()).destroyIMEngine();
                    break;

                case "action_order_cancel_by_passenger":
                case "action_order_canceled_by_driver":
                case "action_order_finish_success":
                {
                    // -1 is the default returned when an extra is missing. For example, a finish
                    // broadcast without "order_passenger_id" yields -1, and ImHelper is not told.
                    int businessId = intent.getIntExtra("order_business_id", -1);
                    long passengerId = intent.getLongExtra("order_passenger_id", -1);
                    if (businessId != -1 && passengerId != -1) {
                        ImHelper.onOrderFinished(businessId, passengerId);
                    }
                    break;
                }

                case "action_order_status_changed": {
                    Bundle bundle = intent.getBundleExtra("params_oid");
                    if (bundle != null) {
                        String state = bundle.getString("o_state");
                        if (!TextUtil.isEmpty(state)) {
                            // Refresh the current order when the pushed state differs from the local one.
                            ServingOrder orderService = ServingService.getInstance().getOrderProvider().getCurrentOrder();
                            // The comparison ignores case, so a pushed "ARRIVED" matches a local
                            // "arrived" and no refresh happens. With no current order, the push is
                            // ignored.
                            if (orderService != null && !state.equalsIgnoreCase(orderService.getStatus())) {
                                OrderDetailService.getInstance().refresh(orderService.getOrderId(),
                                        orderService.getProductId());
                            }
                        }
                    }
                    break;
                }

                case "receive_message_to_tts_action": {
                    IMMessage message = intent.getParcelableExtra(IMEventDispatcher.IM_MESSAGE_EXTRA);
                    if (message != null) {
                        String text;
                        IMTransBody trans = message.getMessageExtendInfo().trans;

                        // The translated text wins only when it is non-empty. A trans body whose
                        // text is "" falls back to the message's own content.
                        if (trans != null && !TextUtil.isEmpty(trans.text)) {
                            text = trans.text;
                        } else {
                            text = message.getContent();
                        }
                        // The chosen text is spoken and then logged with the same wording.
                        TtsService.getInstance().speak(text);
                        ApiLogger.getInstance().info("ImHelper -> onReceive RECEIVE_MESSAGE_TO_TTS_ACTION: " + text);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }
}
