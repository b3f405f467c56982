/*
 * Keeps at most one task with the synthesizer: play appends to waiting, and next() moves the head
 * into current and starts it. onSpeechFinish and onError end current and call next() again. This
 * state is changed only under this object's monitor, the synthesizer callbacks included. The
 * lifecycle hears onTaskEnd however a task leaves, but onTaskStart only comes from onSpeechStart,
 * so a task that never speaks ends without a start.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import com.dalterio.speechsynthesizer.SpeechError
import com.dalterio.speechsynthesizer.SpeechSynthesizer
import com.dalterio.speechsynthesizer.SpeechSynthesizerListener
import com.didi.sdk.foundation.tts.TtsTaskLifecycleCallback

/**
 * The app's speech engine over the offline synthesizer ([SpeechSynthesizer]): tasks are spoken
 * one after another in the domain of the app's prompts. Each task's listener hears how it ended;
 * the lifecycle listener hears each start and end. The synthesizer is started on the first task
 * and again after [release].
 */
class TextToSpeechSynthesizer(context: Context) : SpeechSynthesizerListener {

    /**
     * The application context is kept so the engine does not hold an activity; the given context
     * is used when it has none.
     */
    val context: Context = context.applicationContext ?: context

    /** The domain keyword of the app's prompts. */
    private val domainKeyWords: String by lazy(DomainKeyWordsInitializer(this))

    private class Task(val id: Int, val text: String, val listener: TtsPlayer.Listener)

    private val waiting = ArrayDeque<Task>()

    /**
     * The task the synthesizer is working on, or null while idle; next() only starts a task while
     * this is null.
     */
    private var current: Task? = null

    private var synthesizer: SpeechSynthesizer? = null

    private var lifecycle: TtsTaskLifecycleCallback? = null

    /** Queues the text as task [taskId]; false, after onTTSPlayerError, when the engine won't start. */
    @Synchronized
    fun play(text: String, taskId: Int, listener: TtsPlayer.Listener): Boolean {
        // engine() creates and initialises the synthesizer on demand. If that fails, nothing is
        // queued and the listener hears the error before false returns.
        if (engine() == null) {
            listener.onTTSPlayerError(taskId)
            return false
        }
        waiting.addLast(Task(taskId, text, listener))
        // With A speaking, play(B) only queues B; when A's onSpeechFinish arrives, A ends and
        // next() starts B.
        next()
        return true
    }

    /** Drops task [taskId], stopping it if it is speaking: 0, or -1 when there is no such task. */
    @Synchronized
    fun cancel(taskId: Int): Int {
        val task = current
        // The speaking task is stopped and ended here. Its own listener gets no callback, only the
        // lifecycle's onTaskEnd, and then the next waiting task starts.
        if (task != null && task.id == taskId) {
            synthesizer?.cancel()
            end(task)
            next()
            return SpeechSynthesizer.SYNTHESIZER_SUCCESS
        }
        // A waiting task was never started, so removing it needs only onTaskEnd.
        val queued = waiting.firstOrNull { it.id == taskId } ?: return -1
        waiting.remove(queued)
        lifecycle?.onTaskEnd(taskId)
        return SpeechSynthesizer.SYNTHESIZER_SUCCESS
    }

    /** Drops every task and frees the synthesizer. */
    @Synchronized
    fun release() {
        // Snapshot, current first and then the queue in order, so every dropped task still gets
        // onTaskEnd after the synthesizer is freed.
        val dropped = listOfNotNull(current) + waiting
        current = null
        waiting.clear()
        synthesizer?.releaseSynthesizer()
        // With synthesizer null, the next play calls engine() again and builds a fresh one.
        synthesizer = null
        dropped.forEach { lifecycle?.onTaskEnd(it.id) }
    }

    @Synchronized
    fun setTaskLifecycleListener(callback: TtsTaskLifecycleCallback?) {
        lifecycle = callback
    }

    /** The synthesizer, started when there is none; null when it does not start. */
    private fun engine(): SpeechSynthesizer? {
        if (synthesizer == null) {
            val created = SpeechSynthesizer.newInstance(SpeechSynthesizer.SYNTHESIZER_FUSION, context, this)
            // A failed newInstance or initEngine leaves synthesizer null, so each later play
            // retries the start.
            if (created != null && created.initEngine() == SpeechSynthesizer.SYNTHESIZER_SUCCESS) {
                synthesizer = created
            }
        }
        return synthesizer
    }

    /** Speaks the next waiting task while none speaks; one the synthesizer refuses fails at once. */
    private fun next() {
        val engine = synthesizer ?: return
        while (current == null) {
            val task = waiting.removeFirstOrNull() ?: return
            current = task
            // A refused text ends at once with onSegmentError and the loop takes the next task, so
            // a refusal never stalls the queue. If A is refused while B waits, A's error and B's
            // start happen in the same call.
            if (engine.synthesizeDomainVoice(task.text, domainKeyWords, this) != SpeechSynthesizer.SYNTHESIZER_SUCCESS) {
                end(task)
                task.listener.onSegmentError(task.id)
            }
        }
    }

    private fun end(task: Task) {
        current = null
        lifecycle?.onTaskEnd(task.id)
    }

    @Synchronized
    override fun onSpeechStart(speechSynthesizer: SpeechSynthesizer) {
        current?.let { lifecycle?.onTaskStart(it.id) }
    }

    @Synchronized
    override fun onSpeechFinish(speechSynthesizer: SpeechSynthesizer) {
        val task = current ?: return
        // current is cleared before the listener runs, so a listener that calls play or cancel
        // sees the engine idle.
        end(task)
        task.listener.onNewSegmentComplete(task.id)
        next()
    }

    @Synchronized
    override fun onError(speechSynthesizer: SpeechSynthesizer, error: SpeechError) {
        val task = current ?: return
        end(task)
        task.listener.onSegmentError(task.id)
        next()
    }

    /** Cancels come from [cancel] and [release], which end their tasks themselves. */
    override fun onCancel(speechSynthesizer: SpeechSynthesizer) {
    }

    override fun onStartWorking(speechSynthesizer: SpeechSynthesizer) {
    }

    override fun onNewDataArrive(speechSynthesizer: SpeechSynthesizer, data: ByteArray, arrivedDataIsFinal: Boolean) {
    }

    override fun onSynthesizeFinish(speechSynthesizer: SpeechSynthesizer) {
    }

    override fun onSpeechProgressChanged(speechSynthesizer: SpeechSynthesizer, data: ByteArray, len: Int) {
    }

    override fun onSpeechPause(speechSynthesizer: SpeechSynthesizer) {
    }

    override fun onSpeechResume(speechSynthesizer: SpeechSynthesizer) {
    }
}
