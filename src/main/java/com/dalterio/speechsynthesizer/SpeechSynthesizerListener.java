package com.dalterio.speechsynthesizer;

/**
 * Callbacks for synthesis and playback events. They are delivered through the synthesizer's
 * handler, which runs on the main looper.
 */
public interface SpeechSynthesizerListener {
    /**
     * 开始合成语音数据 回调信息
     *
     * @param speechSynthesizer engine
     */
    void onStartWorking(SpeechSynthesizer speechSynthesizer);

    /**
     * 新的语音合成数据 回调信息
     *
     * @param speechSynthesizer  engine
     * @param data               byte
     * @param arrivedDataIsFinal 是否为最后一段数据
     */
    void onNewDataArrive(SpeechSynthesizer speechSynthesizer, byte[] data, boolean arrivedDataIsFinal);

    /**
     * 合成数据完毕 回调信息
     *
     * @param speechSynthesizer engine
     */
    void onSynthesizeFinish(SpeechSynthesizer speechSynthesizer);

    /**
     * 开始播放语音数据 回调信息
     *
     * @param speechSynthesizer engine
     */
    void onSpeechStart(SpeechSynthesizer speechSynthesizer);

    /**
     * 播放过程中的进度 回调信息
     *
     * @param speechSynthesizer engine
     * @param data              byte
     */
    void onSpeechProgressChanged(SpeechSynthesizer speechSynthesizer, byte[] data, int len);

    /**
     * 暂停播放语音数据 回调信息
     *
     * @param speechSynthesizer engine
     */
    void onSpeechPause(SpeechSynthesizer speechSynthesizer);

    /**
     * 播放器暂停之后继续播放语音数据 回调信息
     *
     * @param speechSynthesizer engine
     */
    void onSpeechResume(SpeechSynthesizer speechSynthesizer);

    /**
     * 播放器播放语音数据完毕 回调信息
     *
     * @param speechSynthesizer engine
     */
    void onSpeechFinish(SpeechSynthesizer speechSynthesizer);

    /**
     * 引擎运行中出现错误 回调信息
     *
     * @param speechSynthesizer engine
     */
    void onError(SpeechSynthesizer speechSynthesizer, SpeechError error);


    /**
     * 取消合成 回调信息
     *
     * @param speechSynthesizer engine
     */
    void onCancel(SpeechSynthesizer speechSynthesizer);


}
