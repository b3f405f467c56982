/*
 * Abstract base of the synthesizer: it defines the public result codes and parameter keys, screens
 * each request through a package allowlist, a status check and a text-length check, and then hands
 * the work to subclass hooks. newInstance records the caller's package name and AudioManager in
 * static fields and builds the concrete instance; until it has run, packageName stays null and
 * startSynthesis returns SYNTHESIZER_AUTHENTICATION_FAILS. Results from the synthesis task and the
 * player come back through CommonSynthesizerListener and CommonSpeechPlayerListener, which post
 * numbered messages to a Handler on the main looper. playerStatus is the shared state: IDLE goes
 * to PLAYING when a request starts, PLAYING and PAUSE swap on pause and resume, and cancel, finish
 * or error return it to IDLE.
 */
package com.dalterio.speechsynthesizer;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalterio.speechsynthesizer.a.ParamManager;
import com.dalterio.speechsynthesizer.player.PlaybackSession;
import com.dalterio.speechsynthesizer.player.PlayerListener;
import com.dalterio.speechsynthesizer.player.SpeechPlayer;
import com.dalterio.speechsynthesizer.util.Logger;
import com.dalterio.speechsynthesizer.d.SdkInitializer;
import com.dalterio.speechsynthesizer.data.DataOrganizer;
import com.dalterio.speechsynthesizer.data.ModelConfig;
import com.dalterio.speechsynthesizer.data.SynthesisListener;
import com.dalterio.speechsynthesizer.data.SynthesisRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public abstract class SpeechSynthesizer {

    /**
     * 成功
     */
    public static final int SYNTHESIZER_SUCCESS = 0;

    /**
     * 请求成功
     */
    public static final int SYNTHESIZER_REQUEST_SUCCESS = 0;

    /**
     * 网络合成
     */
    public static final int SYNTHESIZER_SERVER = 0;
    /**
     * 预留
     */
    public static final int SYNTHESIZER_RESERVE = 1;
    /**
     * 混合
     */
    public static final int SYNTHESIZER_FUSION = 2;

    /**
     * 合成任务在处理中
     */
    public static final int ENGINE_BUSY = 1001;
    /**
     * 合成任务引擎未初始化
     */
    public static final int ENGINE_UN_INIT = 1002;
    /**
     * 合成任务引擎内存不足
     */
    public static final int ENGINE_MEMORY = 1003;
    /**
     * 合成任务引擎文本参数错误
     */
    public static final int ENGINE_PARAM_ERROR = 1004;
    /**
     * 合成任务引擎运行失败
     */
    public static final int ENGINE_RUN_ERROR = 1005;
    /**
     * 合成任务内部错误
     */
    public static final int ENGINE_INTERNAL_ERROR = 1006;
    /**
     * 合成任务引擎正在初始化
     */
    public static final int ENGINE_IS_INITIALIZING = 1007;

    /**
     * 语音合成服务验证失败
     */
    public static final int SYNTHESIZER_AUTHENTICATION_FAILS = 2000;
    /**
     * 初始化参数错误
     */
    public static final int SYNTHESIZER_ERROR_INIT_PARAM = 2001;
    /**
     * 语音合成未初始化
     */
    public static final int SYNTHESIZER_ERROR_UNINITIALIZED = 2002;
    /**
     * 合成任务在处理中
     */
    public static final int SYNTHESIZER_ERROR_BUSY = 2003;
    /**
     * 要合成的文本不能为空
     */
    public static final int SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR = 2004;
    /**
     * 要合成的文本过长
     */
    public static final int SYNTHESIZER_ERROR_TOO_LONG_TEXT_ERROR = 2005;
    /**
     * 播放器未启动
     */
    public static final int SYNTHESIZER_ERROR_PLAYER_NOT_STARTED = 2006;
    /**
     * 播放器未在播放
     */
    public static final int SYNTHESIZER_ERROR_PLAYER_NOT_PLAYING = 2007;
    /**
     * 播放器未暂停
     */
    public static final int SYNTHESIZER_ERROR_PLAYER_NOT_PAUSED = 2008;
    /**
     * MD5校验失败
     */
    public static final int SYNTHESIZER_ERROR_MD5 = 2010;
    /**
     * 合成参数key错误
     */
    public static final int PARAM_KEY_INVALID = 2011;
    /**
     * 合成参数值错误
     */
    public static final int PARAM_VALUE_INVALID = 2012;
    /**
     * 编码不支持
     */
    public static final int SYNTHESIZER_UNSUPPORTED_ENCODING = 2013;
    /**
     * 动态链接不支持
     */
    public static final int SYNTHESIZER_SO_UNSATISFIED_LINK_ERROR = 2014;
    /**
     * 连接服务器错误
     */
    public static final int SYNTHESIZER_ERROR_CONNECT_ERROR = 3001;
    /**
     * 连接服务器错误，连接超时
     */
    public static final int SYNTHESIZER_ERROR_CONNECTION_TIMEOUT = 3002;
    /**
     * 连接服务器错误,无法连接到服务器
     */
    public static final int SYNTHESIZER_ERROR_CANNOT_CONNECT_TO_SERVER = 3003;
    /**
     * 网络连接已断开
     */
    public static final int SYNTHESIZER_ERROR_NETWORK_DISCONNECTED = 3004;
    /**
     * 服务器响应解析错误
     */
    public static final int SYNTHESIZER_ERROR_RESPONSE_PARSE_ERROR = 3500;
    /**
     * 参数错误
     */
    public static final int SYNTHESIZER_PARAM_ERROR = 3501;
    /**
     * 服务端内部错误
     */
    public static final int SYNTHESIZER_BACKEND_ERROR = 3503;
    /**
     * 数据播放，没有数据
     */
    public static final int SPEECH_PLAYER_ERROR_NO_DATA_PLAYED = 4001;
    /**
     * 播放器异常终止
     */
    public static final int SPEECH_PLAYER_ERROR_PLAYER_DIED = 4002;
    /**
     * 播放器初始化失败
     */
    public static final int SPEECH_PLAYER_ERROR_INIT_FAILED = 4003;
    /**
     * 未知错误
     */
    public static final int SPEECH_PLAYER_ERROR_UNKNOWN = 4004;

    /**
     * 播放器已释放
     */
    public static final int SPEECH_PLAYER_ERROR_RELEASED = 4005;

    /**
     * 停止播放
     */
    public static final int AUDIO_PLAYER_STATE_IDLE = 1;

    /**
     * 未初始化
     */
    public static final int AUDIO_PLAYER_STATE_NOT_INIT = 0;
    /**
     * 播放中
     */
    public static final int AUDIO_PLAYER_STATE_PLAYING = 2;

    /**
     * 播放暂停
     */
    public static final int AUDIO_PLAYER_STATE_PAUSE = 3;

    /**
     * 采样率
     */
    public static final String AUDIO_SAMPLE_RATE = "sample_rate";

    /**
     * 文本编码格式，gbk
     */
    public static final String TEXT_ENCODE_GBK = "0";

    /**
     * 文本编码格式，big5
     */
    public static final String TEXT_ENCODE_BIG5 = "1";

    /**
     * 文本编码格式，utf8
     */
    public static final String TEXT_ENCODE_UTF8 = "2";

    /**
     * 广东话
     */
    public static final String LANGUAGE_CAT = "Cat";
    /**
     * 台湾话
     */
    public static final String LANGUAGE_TW = "Tai";
    /**
     * 英语
     */
    public static final String LANGUAGE_EN = "EN";
    /**
     * 中文
     */
    public static final String LANGUAGE_ZH = "ZH";


    /**
     * 发音人
     */
    public static final String PARAM_SPEAKER = "per";
    /**
     * 音频码率
     */
    public static final String PARAM_AUDIO_RATE = "rate";
    /**
     * 音频编码
     */
    public static final String PARAM_AUDIO_ENCODE = "aue";
    /**
     * 文本编码
     */
    public static final String PARAM_TEXT_ENCODE = "cod";

    /**
     * 设置语音音量
     */
    public static final String SPEAK_VOLUME = "vol";

    /**
     * 设置语音语速
     */
    public static final String SPEAK_SPEED = "spd";
    /**
     * 设置语音语种
     */
    public static final String PARAM_LANGUAGE = "lan";

    /**
     * 产品id
     */
    public static final String PARAM_PRODUCT_ID = "pdt";

    /** 播放使用的音频流类型 */
    public static final String PARAM_STREAM_TYPE = "param_stream_type";

    /** 文本模型文件 */
    public static final String TTS_TEXT_MODEL_FILE = Environment.getExternalStorageDirectory() + "/tts/text_hts_didi.dat";
    /** 音频模型文件 */
    public static final String TTS_SPEECH_MODEL_FILE = Environment.getExternalStorageDirectory() + "/tts/speech_chn_didi";
    /** 领域文件目录 */
    public static final String TTS_DO_MAIN_FILE = Environment.getExternalStorageDirectory() + "/.tts/";
    /**
     * Volatile so a status written on one thread is seen on another. It starts at NOT_INIT, but
     * the constructor moves it straight to IDLE.
     */
    protected volatile int playerStatus = AUDIO_PLAYER_STATE_NOT_INIT;
    protected String textEncoding = TEXT_ENCODE_BIG5;
    protected Handler handler;
    protected Context context;
    protected SpeechSynthesizerListener listener;
    /**
     * pause, resume and stopPlayer act on the player only while this is true. startSynthesis
     * clears it for synthesis-only requests, and stopPlayer clears it after stopping the player.
     */
    protected boolean synthesisStarted = false;
    protected SpeechPlayer player;
    protected ParamManager paramManager = null;
    /**
     * startSynthesis calls start on this without a null check, so the concrete synthesizer has to
     * assign it before a request reaches that point.
     */
    protected DataOrganizer synthesisTask = null;
    /**
     * The player's onFinish posts message 9 only while this is zero.
     */
    protected int pendingFinishCount = 0;
    /**
     * Static, so the allowlist, the AudioManager and the package name below are shared by every
     * instance, and the last newInstance call sets the latter two.
     */
    private static final List<String> allowedPackages = new ArrayList<>();
    private static AudioManager audioManager;
    private static String packageName;

    static {
        // Fills the list that startSynthesis compares against the recorded package name;
        // List.contains uses equals, so only an exact, case-sensitive match passes.
        allowedPackages.add("com.tonggangfw.driver");
        allowedPackages.add("com.wkw.driver");

        allowedPackages.add("com.peltelin.driver.one");
        allowedPackages.add("com.peltelin.driver.two");
        allowedPackages.add("com.peltelin.driver.three");
        allowedPackages.add("com.peltelin.driver.four");
        allowedPackages.add("com.peltelin.driver.five");
        allowedPackages.add("com.peltelin.driver.six");
        allowedPackages.add("com.peltelin.driver.seven");
        allowedPackages.add("com.peltelin.driver.eight");
        allowedPackages.add("com.peltelin.driver.nine");
    }

    protected abstract void synthesizeInternal(boolean speak, SynthesisListener synthesisListener);

    protected abstract void synthesizeWithListener(boolean speak, SynthesisListener synthesisListener, SpeechSynthesizerListener listener);

    /**
     * Engine-side state read by setParam and by CommonSynthesizerListener.onFinish; it is separate
     * from playerStatus.
     */
    protected abstract int getSynthesizerState();

    protected abstract void playWithListener(PlayerListener playerListener);

    protected abstract int refreshModel(String modelPath);

    /**
     * Setting IDLE here means the NOT_INIT guards in startSynthesis, pause, resume and cancel fire
     * only if a subclass sets the status back.
     */
    protected SpeechSynthesizer() {
        paramManager = new ParamManager();
        setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);
    }

    protected void initHandler() {
        // context must already be set, which createSynthesizer ensures by calling this only after
        // the instance exists; every posted message is then handled on the main thread.
        handler = new SynthesizerHandler(this, context.getMainLooper());
    }

    public static SpeechSynthesizer newInstance(int type, Context context, SpeechSynthesizerListener listener) {
        packageName = context.getPackageName();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return createSynthesizer(type, context, TEXT_ENCODE_BIG5, listener);
    }

    /**
     * Order matters: constants and SDK setup run before the instance is built, and the handler is
     * attached only to a non-null instance, so callers may receive null.
     */
    private static SpeechSynthesizer createSynthesizer(int type, Context context, String encoding, SpeechSynthesizerListener listener) {
        SpeechConstants.init();
        SdkInitializer.init(context);
        SpeechSynthesizer instance = EmbeddedSpeechSynthesizer.getInstance(context.getApplicationContext(), encoding, listener);
        if (instance != null) {
            instance.initHandler();
        }
        return instance;
    }

    /**
     * 设置参数
     *
     * @param key   参数的key，允许取值参看本类提供的参数类型
     * @param value 参数的value，允许取值参看本类提供的参数类型
     * @return 结果参看SDK定义了几种常用错误
     */
    public int setParam(String key, String value) {
        // The two model-path constants double as keys here; an empty value is rejected before the
        // path is stored, and a non-empty one still goes on to paramManager below.
        if (key.equals(TTS_TEXT_MODEL_FILE)) {
            if (value.length() == 0) {
                return PARAM_VALUE_INVALID;
            }
            ModelConfig.setTextModelPath(value);
        } else if (key.equals(TTS_SPEECH_MODEL_FILE)) {
            if (value.length() == 0) {
                return PARAM_VALUE_INVALID;
            }
            ModelConfig.setSpeechModelPath(value);
        } else if (SPEAK_SPEED.equals(key) || SPEAK_VOLUME.equals(key)) {
            // Speed and volume values are rescaled only while the engine reports NOT_INIT; in any
            // other state they pass through unchanged.
            if (getSynthesizerState() == AUDIO_PLAYER_STATE_NOT_INIT) {
                try {
                    int speed = Integer.parseInt(value);
                    // Values of 100 and above become (v + 25) / 25, so 100 gives 5 and 150 gives
                    // 7. Values from 50 to 99 become (v - 50) / 10, so 50 gives 0 and 99 gives 4.
                    // Values below 50 are kept as they are.
                    if (speed >= 100) {
                        speed += 25;
                        final int val = speed / 25;
                        value = String.valueOf(val);
                    } else if (50 <= speed && speed < 100) {
                        final int val = (speed - 50) / 10;
                        value = String.valueOf(val);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Every string key ends here, so paramManager's result is what the caller receives.
        return paramManager.setParam(getSynthesizerState(), key, value);
    }

    public void setParam(String key, int value) {
        // Only the stream-type key has an effect; any other key passed with an int value is
        // ignored without a return code.
        if (PARAM_STREAM_TYPE.equalsIgnoreCase(key)) {
            paramManager.setStreamType(value);
        }
    }

    protected void setPlayerStatus(int mAudioPlayStatus) {
        this.playerStatus = mAudioPlayStatus;
        Logger.d(" isPlaying = " + isPlaying());
    }

    /**
     * 判断语音是否正在播放中
     */
    public boolean isPlaying() {
        return playerStatus == AUDIO_PLAYER_STATE_PLAYING;
    }

    /**
     * engine初始化
     */
    public abstract int initEngine();


    public void changeSpeechSynthesizer(int type, String encoding) {
    }

    protected int synthesizeWithOptions(String text, Bundle options, SpeechSynthesizerListener listener) {
        // Stores the bundle as extras for the request. synthesizeAndSpeak passes null when
        // hasOptions is true, which replaces any extras set before.
        paramManager.extraParams = options;
        return startSynthesis(text, true, null, null, listener, null);
    }

    protected int synthesizeText(String text, SpeechSynthesizerListener listener) {
        // speak is false, so text is only synthesized and no playback starts.
        return startSynthesis(text, false, null, null, listener, null);
    }

    public int synthesizeDomainVoice(String text, String domain, SpeechSynthesizerListener listener) {
        // This check runs before the allowlist and status guards, so empty text returns
        // EMPTY_TEXT_ERROR even when the synthesizer is busy or the package is not listed.
        if (TextUtils.isEmpty(text)) {
            return SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR;
        }
        return startSynthesis(text, true, null, null, listener, domain);
    }

    public int synthesizeAndSpeak(String text, boolean hasOptions, SpeechSynthesizerListener listener) {
        if (hasOptions) {
            return synthesizeWithOptions(text, null, listener);
        }
        return startSynthesis(text, true, null, null, listener, null);
    }

    protected synchronized int startSynthesis(String text, boolean speak, SynthesisListener synthesisListener, PlayerListener playerListener, SpeechSynthesizerListener listener, String domain) {
        // The guards run in a fixed order: package, initialised, idle, non-empty text, then
        // length. Only the busy guard has a side effect.
        if (!allowedPackages.contains(packageName)) {
            return SYNTHESIZER_AUTHENTICATION_FAILS;
        }

        if (playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            Logger.d("synthesizer mPlayerStatus==0");
            return SYNTHESIZER_ERROR_UNINITIALIZED;
        }
        if (playerStatus != AUDIO_PLAYER_STATE_IDLE) {
            Logger.d("synthesizer mPlayerStatus!=1");
            // A request that arrives while playing or paused cancels the current job and returns
            // BUSY, so the caller has to submit it again.
            cancelPendingTasks();
            return SYNTHESIZER_ERROR_BUSY;
        }

        if (text == null || text.length() == 0) {
            return SYNTHESIZER_ERROR_EMPTY_TEXT_ERROR;
        }
        // verify text length
        int textLength;
        try {
            // The length is measured in GBK bytes, so an ASCII character counts 1 and a Chinese
            // character counts 2. For example, 512 Chinese characters give 1024 and pass, while
            // 513 give 1026 and are rejected.
            textLength = text.getBytes("gbk").length;
        } catch (UnsupportedEncodingException e) {
            textLength = text.length();
        }
        if (textLength > 1024) {
            return SYNTHESIZER_ERROR_TOO_LONG_TEXT_ERROR;
        }
        // Status becomes PLAYING before any work starts, so a later call fails the idle guard
        // until cancel, finish or error resets it.
        setPlayerStatus(AUDIO_PLAYER_STATE_PLAYING);
        if (synthesisListener == null) {
            // Without a caller-supplied listener, the shared callback path below is used.
            synthesisListener = new CommonSynthesizerListener(text);
        }
        // Runs before synthesisTask.start so the subclass can set up the task and listener first.
        synthesizeWithListener(speak, synthesisListener, listener);
        Logger.d("synthesizer start working");
        if (handler != null) {
            // Message 0 marks the start of work.
            handler.sendEmptyMessage(0);
        }
        synthesisTask.start(text, domain);

        if (speak) {
            // A request that speaks uses the default player listener unless the caller provided
            // one.
            if (playerListener == null) {
                startDefaultPlayback();
            } else {
                playWithListener(playerListener);
            }
        } else {
            synthesisStarted = false;
        }
        Logger.d("synthesizer text== end");
        return SYNTHESIZER_SUCCESS;
    }

    public int setRefreshModel(String textModel) {
        return refreshModel(textModel);
    }

    protected void startDefaultPlayback() {
        playWithListener(new CommonSpeechPlayerListener());
    }

    public abstract void releaseSynthesizer();

    /**
     * synchronized together with startSynthesis and resume, so status checks and changes do not
     * interleave between these methods.
     */
    public synchronized int pause() {
        Logger.d("pause()");

        if (playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            return SYNTHESIZER_ERROR_UNINITIALIZED;
        }

        if (!synthesisStarted) {
            return SYNTHESIZER_ERROR_PLAYER_NOT_STARTED;
        }

        if (playerStatus != AUDIO_PLAYER_STATE_PLAYING) {
            Logger.d("pause() ignored");
            return SYNTHESIZER_ERROR_PLAYER_NOT_PLAYING;
        } else {
            Logger.d("pause() succeed");
            // The player is paused before the status changes; CommonSpeechPlayerListener.onPause
            // also sets PAUSE when the player reports it.
            player.pause();
            setPlayerStatus(AUDIO_PLAYER_STATE_PAUSE);
        }
        return SYNTHESIZER_SUCCESS;
    }

    public synchronized int resume() {
        if (playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            return SYNTHESIZER_ERROR_UNINITIALIZED;
        }
        if (!synthesisStarted) {
            return SYNTHESIZER_ERROR_PLAYER_NOT_STARTED;
        }
        // Only a paused player can be resumed; from IDLE or PLAYING this returns NOT_PAUSED
        // without changing anything.
        if (playerStatus != AUDIO_PLAYER_STATE_PAUSE) {
            Logger.d("resume() ignored  mPlayerStatus = " + playerStatus);
            return SYNTHESIZER_ERROR_PLAYER_NOT_PAUSED;
        } else {
            Logger.d("resume() succeed");
            player.resume();
            setPlayerStatus(AUDIO_PLAYER_STATE_PLAYING);
        }
        return SYNTHESIZER_SUCCESS;
    }

    /**
     * Not synchronized itself, but cancelPendingTasks is; message 7 is posted only after the
     * player and task have stopped.
     */
    public void cancel() {
        Logger.d("cancel()");

        if (playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            Logger.d("cancel() ignored");
            return;
        }

        cancelPendingTasks();
        Logger.d("synthesize canceled!");
        if (handler != null) {
            handler.sendEmptyMessage(7);
        }

    }

    protected void cancelSynthesisTask() {
        if (synthesisTask != null) {
            synthesisTask.cancel();
        }
    }

    protected void stopPlayer() {
        if (synthesisStarted) {
            Logger.d("stopPlayer!");
            player.stop();
            synthesisStarted = false;
        }
    }

    /**
     * Stops the player, cancels the task, returns the status to IDLE and gives up audio focus. The
     * busy guard, the cancel method and both error paths share this sequence.
     */
    protected synchronized void cancelPendingTasks() {
        Logger.d("cancelPotentialTasks!");
        stopPlayer();
        cancelSynthesisTask();
        setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        Logger.d("cancelPotentialTasks!---end");
    }

    protected class CommonSynthesizerListener implements SynthesisListener {
        private String text;


        public CommonSynthesizerListener(String text) {
            this.text = text;
        }

        @Override
        public void onNewData(SynthesisRequest synthesisRequest, byte[] data, boolean arrivedEnd) {
            Logger.d("onNewDataArrive--CommonSynthesizerListener==" + arrivedEnd);
            // Message 2 carries the chunk in obj; arg1 is 1 for the final chunk and 0 otherwise.
            handler.obtainMessage(2, arrivedEnd ? 1 : 0, 0, data).sendToTarget();
        }

        public void onProgress(SynthesisRequest synthesisRequest, int progress) {

        }

        @Override
        public void onFinish(SynthesisRequest synthesisRequest, int summary, String description) {
            // When no playback was started, no player onFinish will reset the status, so
            // synthesis-only requests return to IDLE here.
            if (!synthesisStarted) {
                setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);
            }

            // On success with the engine IDLE, an empty byte array flagged as final is posted
            // through the same message 2 path.
            if (getSynthesizerState() == SpeechSynthesizer.AUDIO_PLAYER_STATE_IDLE && summary == SYNTHESIZER_SUCCESS) {
                handler.obtainMessage(2, 1, 0, new byte[0]).sendToTarget();
            }

            // On any non-zero code, the task is marked interrupted and everything is cancelled,
            // then message 10 with a SpeechError and message 8 are queued in that order.
            if (summary != SYNTHESIZER_REQUEST_SUCCESS) {
                Logger.error("synthesize error, code: " + summary);
                synthesisTask.setInterrupted(true);
                cancelPendingTasks();
                handler.obtainMessage(10, new SpeechError(summary)).sendToTarget();
                handler.sendEmptyMessage(8);
            }

        }
    }


    protected class CommonSpeechPlayerListener implements PlayerListener {
        @Override
        public void onStartPlaying(PlaybackSession playbackSession) {
            Logger.d("start playing");
            // Message 1 marks the start of playback.
            handler.sendEmptyMessage(1);
            setPlayerStatus(AUDIO_PLAYER_STATE_PLAYING);
        }

        @Override
        public void onProgressChange(PlaybackSession playbackSession, byte[] bytes, int i) {
            // Message 4 carries the byte count in arg1 and the bytes in obj.
            Message message = handler.obtainMessage(4, i, 0);
            message.obj = bytes;
            handler.sendMessage(message);
        }

        @Override
        public void onPause(PlaybackSession playbackSession) {
            Logger.d("player paused");
            handler.sendEmptyMessage(5);
            setPlayerStatus(AUDIO_PLAYER_STATE_PAUSE);
        }

        @Override
        public void onResume(PlaybackSession playbackSession) {
            Logger.d("player resumed");
            handler.sendEmptyMessage(6);
            setPlayerStatus(AUDIO_PLAYER_STATE_PLAYING);
        }

        @Override
        public void onFinish(PlaybackSession playbackSession) {
            Logger.d("player finished");
            // Playback finishing returns the status to IDLE and releases audio focus; message 9 is
            // posted only if pendingFinishCount is zero.
            setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
            if (pendingFinishCount == 0) {
                handler.sendEmptyMessage(9);
            }
        }

        public void onError(PlaybackSession playerSession, int error) {
            Logger.error("player error, code: " + error);
            // The error message is queued before cancelPendingTasks runs, so message 10 reaches
            // the handler ahead of any later messages.
            handler.obtainMessage(10, new SpeechError(error)).sendToTarget();
            cancelPendingTasks();
        }
    }

    /**
     * This focus listener is passed to abandonAudioFocus in cancelPendingTasks and in the player's
     * onFinish.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

}
