/*
 * Sends GET requests to a list of ad tracking URLs, one request per non-empty entry. Each request
 * is built and sent inside Schedulers.executeSequencely. Only URLs whose host is exactly
 * RESOURCE_HOST get an extra st parameter from TimeUtil.currentTime(). Caching and common
 * parameters are switched off for every request. The listener is a bare DefaultNetListener, so
 * nothing here acts on the responses or failures.
 */
package com.peltelin.driver.splash.api

import android.net.Uri
import android.text.TextUtils
import com.didi.sdk.foundation.net.DefaultNetListener
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.TimeUtil

object AdTrackHelper {
    private const val RESOURCE_HOST= "adtrack.example"

    private fun doSendAdReq(reqUrl: String) {
        Schedulers.executeSequencely{
            val builder = NetRequest.Builder()
            if (isAddTimePram(reqUrl)) {
                builder.addParam("st", TimeUtil.currentTime())
            }
            val request = builder.url(reqUrl)
                .requestType(NetRequestType.GET)
                .useCache(false)
                .addCommonParams(false)
                .build()
            NetClient.getInstance().send(request, DefaultNetListener<String>())
        }
    }

    /**
     * The host check is an exact, case-sensitive match, so a subdomain such as a.adtrack.example
     * does not qualify.
     */
    private fun isAddTimePram(url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri != null) {
            val host = uri.getHost()
            if (!TextUtils.isEmpty(host) && RESOURCE_HOST == host) {
                return true
            }
        }
        return false
    }

    fun doSendReq(tracks: ArrayList<String>?) {
        // A null or empty list sends nothing.
        if (tracks != null && tracks.size > 0) {
            for (resUrl in tracks) {
               //跳过空地址
                    if (TextUtil.isEmpty(resUrl)) {

                        continue
                    }
                doSendAdReq(resUrl)
            }
        }
    }
}
