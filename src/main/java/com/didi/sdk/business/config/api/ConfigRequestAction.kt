/*
 * Packages a config request as a () -> Unit action; each invoke builds a new request and sends it,
 * reporting the outcome to the given callback.
 */
package com.didi.sdk.business.config.api

import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.foundation.net.NetListener
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetRequest

internal class ConfigRequestAction(private val apiName: String, private val callback: NetListener<String>) :
    () -> Unit {
  override fun invoke() {
    sendConfigRequest()
  }

  private fun sendConfigRequest() {
    // The phone number and the signed extras are fetched on every send, so each invoke uses the
    // values returned at that moment.
    NetClient.getInstance().send(
        NetRequest.Builder()
            .api(apiName)
            .param("version", "0.1")
            .param("apptype", 2)
            .param("ostype", 2)
            .param("phone", DriverInfoService.getInstance().getPhone())
            .extras(RequestSigner.sign())
            .build(),
        callback
    )
  }
}
