/*
 * Holds one process-wide speech engine, created lazily on the first play call and shared by
 * cancel, release and listener updates. init must run before play, since the engine is built from
 * the stored context.
 */
package com.didi.sdk.foundation.tts.engine

import android.content.Context
import com.didi.sdk.foundation.tts.TtsTaskLifecycleCallback

object TtsPlayer {

    private var mSpeechEngine: TextToSpeechSynthesizer? = null
    /**
     * Because this is lateinit, calling play before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    /**
     * Kept so that an engine created later by play still receives a listener set earlier.
     */
    private var mListener: TtsTaskLifecycleCallback? = null

    @Synchronized
    fun init(context: Context) {
        mContext = context.applicationContext
    }

    fun play(text:String, taskId: Int, listener: Listener): Boolean {
        var engine = mSpeechEngine
        if (engine == null) {
            engine = TextToSpeechSynthesizer(mContext)
            engine.setTaskLifecycleListener(mListener)
            mSpeechEngine = engine
        }
        return engine.play(text, taskId, listener)
    }

    /**
     * Returns null when no engine exists yet or when the engine call throws.
     */
    fun cancel(taskId:Int):Int? = runCatching {
        mSpeechEngine?.cancel(taskId)
    }.getOrNull()

    fun release() = runCatching{
        mSpeechEngine?.release()
    }.getOrNull()

    fun setTaskLifecycleListener(callback: TtsTaskLifecycleCallback?) {
        mListener = callback
        mSpeechEngine?.setTaskLifecycleListener(callback)
    }

    interface Listener {
        /***
         * 音频片段播放完成
         */
        fun onNewSegmentComplete(id:Int)

        fun onSegmentError(id:Int)

        fun onTTSPlayerError(id:Int)
    }
}
