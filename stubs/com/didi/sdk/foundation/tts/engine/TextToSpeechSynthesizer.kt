// Stand-in for the closed offline TTS engine's synthesizer (its native speech libraries do not
// load here): it speaks through the platform's TextToSpeech, one utterance per task id, and
// reports each task to the player's listener and to the task lifecycle listener.
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.didi.sdk.foundation.tts.TtsTaskLifecycleCallback
import java.util.concurrent.ConcurrentHashMap

class TextToSpeechSynthesizer(context: Context) {

    val context: Context = context.applicationContext ?: context

    /** Tasks asked for before the engine was ready, in order. */
    private val pending = LinkedHashMap<Int, String>()
    private val listeners = ConcurrentHashMap<Int, TtsPlayer.Listener>()

    @Volatile
    private var ready = false

    @Volatile
    private var failed = false

    @Volatile
    private var lifecycle: TtsTaskLifecycleCallback? = null

    private val tts: TextToSpeech = TextToSpeech(this.context) { status -> onInit(status) }

    init {
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                val id = utteranceId?.toIntOrNull() ?: return
                lifecycle?.onTaskStart(id)
            }

            override fun onDone(utteranceId: String?) {
                val id = utteranceId?.toIntOrNull() ?: return
                listeners.remove(id)?.onNewSegmentComplete(id)
                lifecycle?.onTaskEnd(id)
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) {
                val id = utteranceId?.toIntOrNull() ?: return
                listeners.remove(id)?.onSegmentError(id)
                lifecycle?.onTaskEnd(id)
            }
        })
    }

    private fun onInit(status: Int) {
        val waiting: Map<Int, String>
        synchronized(pending) {
            if (status == TextToSpeech.SUCCESS) ready = true else failed = true
            waiting = LinkedHashMap(pending)
            pending.clear()
        }
        for ((id, text) in waiting) {
            if (ready) speak(text, id) else listeners.remove(id)?.onTTSPlayerError(id)
        }
    }

    /** Queues the text as task [taskId]; false when the engine could not start. */
    fun play(text: String, taskId: Int, listener: TtsPlayer.Listener): Boolean {
        if (failed) {
            listener.onTTSPlayerError(taskId)
            return false
        }
        listeners[taskId] = listener
        synchronized(pending) {
            if (!ready) {
                pending[taskId] = text
                return true
            }
        }
        return speak(text, taskId)
    }

    private fun speak(text: String, taskId: Int): Boolean {
        val result = tts.speak(text, TextToSpeech.QUEUE_ADD, null, taskId.toString())
        if (result != TextToSpeech.SUCCESS) {
            listeners.remove(taskId)?.onSegmentError(taskId)
            return false
        }
        return true
    }

    /** Drops task [taskId]: 0 when it was still waiting, 1 when speech was stopped. */
    fun cancel(taskId: Int): Int {
        synchronized(pending) {
            if (pending.remove(taskId) != null) {
                listeners.remove(taskId)
                lifecycle?.onTaskEnd(taskId)
                return 0
            }
        }
        if (listeners.remove(taskId) != null) {
            tts.stop()
            lifecycle?.onTaskEnd(taskId)
        }
        return 1
    }

    fun release() {
        synchronized(pending) { pending.clear() }
        listeners.clear()
        tts.shutdown()
    }

    fun setTaskLifecycleListener(callback: TtsTaskLifecycleCallback?) {
        lifecycle = callback
    }
}
