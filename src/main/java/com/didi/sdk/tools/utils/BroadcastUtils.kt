/*
 * Answers two questions before a message is read out: whether the driver has switched voice
 * broadcast off, from TtsSettings, and whether offline broadcast is on. Both answers are read
 * fresh on every call.
 */
package com.didi.sdk.tools.utils

import android.content.Context
import com.didi.sdk.business.api.KVStorageService
import com.didi.sdk.business.api.TtsSettings

/**
 * Rules of the voice broadcast of messages.
 */
class BroadcastUtils {

    object Policy {

        /** Store and key of the driver's "broadcast while offline" setting (off unless set). */
        private const val STORE = "tts_settings"
        private const val KEY_OFFLINE = "tts_offline_enabled"

        /** The driver has turned voice broadcast off. */
        @JvmStatic
        fun isBroadcastBlocked(context: Context?): Boolean = !TtsSettings.getInstance().isEnabled

        /** The driver wants messages read out while offline too. */
        @JvmStatic
        fun canBroadcastOffline(context: Context?): Boolean =
                KVStorageService.getInstance().getStorage(STORE).getBoolean(KEY_OFFLINE, false)
    }
}
