/*
 * Push listener for registration-result messages. A non-null payload is turned back into a string,
 * parsed by RegisterResultHomeMsg.parse and forwarded to MsgHelper. Parse failures are logged and
 * dropped.
 */
package com.peltelin.driver.msg.fiveoiwejuas

import com.didi.sdk.business.api.ApiLogger
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.push.didi.listener.HhRegisterResultDiPushListener
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.peltelin.driver.msg.MsgHelper
import com.peltelin.driver.msg.model.RegisterResultHomeMsg
import org.json.JSONObject

@ServiceProvider(value = [DiPushListener::class])
class RegisterResultDiPushListener : HhRegisterResultDiPushListener() {
    override fun onReceive(jsonObject: JSONObject?) {
        if (jsonObject == null) return
        var msg: RegisterResultHomeMsg? = null

        try {
            msg = RegisterResultHomeMsg.parse(jsonObject.toString())
        } catch (e: Exception) {
            ApiLogger.getInstance().error("Failed to parse RegisterBroadcastCardEntity.", e)
        }

        // msg is null when parse threw or returned null, so nothing reaches MsgHelper in either
        // case.
        if (msg != null) {
            MsgHelper.handleReceived(msg)
        }
    }
}
