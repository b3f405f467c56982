/*
 * Gives Java and Kotlin callers static entry points to the request-environment and TTS services,
 * fetching each service lazily once and forwarding calls to it unchanged.
 */
package com.didi.sdk.foundation.msg_audio_player

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.business.api.TTService
import com.didi.sdk.business.api.TTServiceProvider

class SpiDepsApi {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so getInstance runs once on first use and the
         * result is reused afterwards.
         */
        private val reqEnvDelegate: Lazy<RequestEnvService> = lazy {
            RequestEnvService.getInstance()
        }

        private val ttsServiceDelegate: Lazy<TTService> = lazy {
            TTService.getInstance()
        }

        @JvmStatic
        fun cancelTtsTask(taskId: Int) {
            // Looks the service up on every call instead of going through ttsServiceDelegate.
            TTService.getInstance().cancelTask(taskId)
        }

        @JvmStatic
        fun getApiV1DriverUrl() = getReqEnv().getApiV1DriverUrl()

        @JvmStatic
        fun playTtsFromDmc(voiceData: ByteArray, @TTServiceProvider.Priority priority: Int, listener: TTServiceProvider.Listener, msgId: String, extInfo: String?): Int {
            return getTtsService().playTts(voiceData, priority, listener, msgId, extInfo)
        }

        @JvmStatic
        fun playTtsFromTrip(voiceData: ByteArray, @TTServiceProvider.Priority priority: Int, listener: TTServiceProvider.Listener, msgId: String, extInfo: String?): Int {
            return getTtsService().playTts(voiceData, priority, listener, msgId, extInfo)
        }

        private fun getReqEnv(): RequestEnvService {
            return reqEnvDelegate.value
        }

        private fun getTtsService(): TTService {
            return ttsServiceDelegate.value
        }
    }
}
