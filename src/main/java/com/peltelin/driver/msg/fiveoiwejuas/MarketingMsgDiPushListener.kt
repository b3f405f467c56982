/*
 * Push listener for marketing messages, registered as a DiPushListener service provider. It turns
 * each push into a HomeMsg and hands it to MsgHelper. onReceive converts the JSONObject back to a
 * string, and parse maps that string with Gson and stamps the current driver's uid on the result.
 * A null payload or a failed parse drops the message.
 */
package com.peltelin.driver.msg.fiveoiwejuas

import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.foundation.push.didi.listener.base.DiPushListener
import com.didi.sdk.foundation.push.didi.listener.HhMarketingMsgDiPushListener
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.peltelin.driver.msg.MsgHelper
import com.peltelin.driver.msg.db.HomeMsg
import com.didi.sdk.business.api.ApiLogger
import org.json.JSONObject

@ServiceProvider(value = [DiPushListener::class])
class MarketingMsgDiPushListener : HhMarketingMsgDiPushListener() {
    override fun onReceive(jsonObject: JSONObject?) {
        jsonObject?.toString()?.let {
            parse(it)?. let {
                MsgHelper.handleReceived(it)
            }
        }
    }

    fun parse(data: String?): HomeMsg? {
        var msg: HomeMsg? = null
        try {
            msg = Gson().fromJson(data, HomeMsg::class.java)
        } catch (e: JsonSyntaxException) {
            ApiLogger.getInstance().error("HomeMsg", "Failed to parse data. ", e)
        }
        // Gson returns null for null input, so this check covers that case as well as a caught
        // syntax error.
        if (msg != null) {
            msg.mUid = DriverInfoService.getInstance().getUid()
        }
        return msg
    }
}
