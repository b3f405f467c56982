package com.didi.sdk.foundation.face

import com.didi.sdk.business.api.FaceVerifyServiceProvider.UserFaceVerifyResult
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.DefaultNetListener
import com.didi.sdk.foundation.net.NetClient
import com.didi.sdk.foundation.net.NetListener
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.core.NetRequestType

/**
 * Reports face check results to the server.
 */
object FaceVerifyRequest {
    internal const val PATH_RESULT = "dFaceVerifyResult/index"
    internal const val PATH_SERVER_ERROR = "dFaceServerError/index"

    /** Sends the result of the check of bizCode in sessionId. */
    fun reportVerifyResult(bizCode: Int, sessionId: String?, result: UserFaceVerifyResult, listener: NetListener<BaseNetResponse>) {
        val request = NetRequest.Builder()
                .path(PATH_RESULT)
                .method(NetRequestType.POST)
                .param("biz_code", bizCode)
                .param("session_id", sessionId ?: "")
                .param("result_code", result.resultCode)
                .param("sub_code", result.subCode)
                .param("result_message", result.resultMessage ?: "")
                .build()
        NetClient.getInstance().send(request, listener)
    }

    /** Tells the server that the face service answered a server error. */
    fun reportServerError(bizCode: Int, sessionId: String?) {
        val request = NetRequest.Builder()
                .path(PATH_SERVER_ERROR)
                .method(NetRequestType.POST)
                .param("biz_code", bizCode)
                .param("session_id", sessionId ?: "")
                .build()
        NetClient.getInstance().send(request, DefaultNetListener<BaseNetResponse>())
    }
}
