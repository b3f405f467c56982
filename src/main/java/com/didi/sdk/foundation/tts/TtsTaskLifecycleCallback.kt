/*
 * Implemented by the listener that TextToSpeechSynthesizer.setTaskLifecycleListener receives,
 * keyed by task id.
 */
package com.didi.sdk.foundation.tts

/**
 * Hears when each TTS task starts speaking and when it ends (done, failed or cancelled).
 */
interface TtsTaskLifecycleCallback {
    fun onTaskStart(taskId: Int)

    fun onTaskEnd(taskId: Int)
}
