/*
 * Push listener for payment messages. It parses the pushed JSON into a PaidHomeMsg and passes it
 * to MsgHelper. A null payload is dropped, and so is any payload whose parse throws, after the
 * error is logged.
 */
package com.peltelin.driver.msg.fiveoiwejuas

import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.push.didi.listener.HhPayDiPushListener
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.peltelin.driver.msg.MsgHelper
import com.peltelin.driver.msg.model.PaidHomeMsg
import org.json.JSONObject

@ServiceProvider(value = [DiPushListener::class])
class PayMsgDiPushListener  : HhPayDiPushListener() {
    override fun onReceive(jsonObject: JSONObject?) {
        if (jsonObject == null) {
            return
        }

        var msg: PaidHomeMsg? = null

        // Catching Exception rather than only syntax errors keeps a bad push from escaping
        // onReceive.
        try {
            msg = PaidHomeMsg.parse(jsonObject.toString())
        } catch (e: Exception) {
            ApiLogger.getInstance().error("Failed to parse PaidBroadcastCardEntity.", e)
        }

        if (msg != null) {
            MsgHelper.handleReceived(msg)
        }
    }
}
