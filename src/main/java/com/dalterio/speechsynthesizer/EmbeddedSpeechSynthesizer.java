/*
 * A single shared offline speech synthesizer that ties together a shared engine manager, an
 * offline data organizer and an offline player. getInstance must run first: it initialises the
 * engine manager and the static single-thread executor, and it moves a not-yet-initialised status
 * to idle. initEngine then needs playerStatus to be 1, creates or reuses an organizer and calls
 * its init. Playback builds a player on the current organizer's data source. releaseSynthesizer
 * tears down the organizer, the executor and the player, in that order.
 */
package com.dalterio.speechsynthesizer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalterio.speechsynthesizer.engine.SynthesizerEngineManager;
import com.dalterio.speechsynthesizer.player.PlayerListener;
import com.dalterio.speechsynthesizer.player.offline.OfflineSpeechPlayer;
import com.dalterio.speechsynthesizer.util.Logger;
import com.dalterio.speechsynthesizer.data.DataOrganizer;
import com.dalterio.speechsynthesizer.data.EmbeddedSynthesizerEngine;
import com.dalterio.speechsynthesizer.data.SynthesisListener;
import com.dalterio.speechsynthesizer.data.offline.OfflineDataOrganizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class EmbeddedSpeechSynthesizer extends SpeechSynthesizer {
    /**
     * Shared by every caller through the static field. getInstance or initEngine create it lazily,
     * and releaseSynthesizer nulls it.
     */
    public static ExecutorService        executor;  //线程池
    private static SynthesizerEngineManager engineManager;
    /**
     * Records which organizer the current player was built from, so initSpeechPlayer can tell when
     * the organizer has been replaced.
     */
    private DataOrganizer playerOrganizer;  //播放器所用的数据组织者

    protected EmbeddedSpeechSynthesizer() {
    }

    /**
     * Holder idiom: INSTANCE is built on the first access to InstanceHolder, and Java class
     * initialisation makes that creation happen once even across threads.
     */
    private static final class InstanceHolder {
        static final EmbeddedSpeechSynthesizer INSTANCE = new EmbeddedSpeechSynthesizer();
    }

    /**
     * Returns the one shared instance; every call re-inits the engine manager, and a different
     * Context drops the data organizer so it is rebuilt for that context; a released instance is
     * idle again.
     */
    public static EmbeddedSpeechSynthesizer getInstance(Context context, String textEncoding,
        SpeechSynthesizerListener listener) {
        EmbeddedSpeechSynthesizer embeddedSpeechSynthesizer = InstanceHolder.INSTANCE;
        // The manager is fetched and init(context) is called on every getInstance call, not only
        // the first one.
        embeddedSpeechSynthesizer.engineManager = SynthesizerEngineManager.getInstance();
        embeddedSpeechSynthesizer.engineManager.init(context);

        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        if (embeddedSpeechSynthesizer.playerStatus == AUDIO_PLAYER_STATE_NOT_INIT) {
            embeddedSpeechSynthesizer.setPlayerStatus(AUDIO_PLAYER_STATE_IDLE);
        }
        // Contexts are compared by reference, so any different Context object counts as a change.
        if (embeddedSpeechSynthesizer.context != context) {
            embeddedSpeechSynthesizer.context = context;
            embeddedSpeechSynthesizer.synthesisTask = null;
            initData(context);
        }
        if (!embeddedSpeechSynthesizer.textEncoding.equals(textEncoding)) {
            embeddedSpeechSynthesizer.textEncoding = textEncoding;
        }
        return embeddedSpeechSynthesizer;
    }

    /**
     * Only logs; no data is loaded here.
     */
    private static void initData(Context context) {
        Logger.d("EmbeddedSpeechSynthesizer---initdata()");
    }

    @Override
    public int initEngine() {
        // The no-argument form always asks for a forced re-init.
        return initEngine(true);
    }

    public int initEngine(boolean forceRepeat){
        // 2003 is the code that SpeechError describes as "synthesizer busy". It is returned for
        // any status other than 1, including 0 after releaseSynthesizer.
        if (playerStatus != 1) {  //保证合成器可用
            return 2003;
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        Logger.d("initEngine forceReInit: " + (forceRepeat ? "true" : "false"));
        // Makes sure synthesisTask is non-null before init, using no synthesis listener and
        // simplified speech off.
        synthesizeInternal(false, null);
        // 0 means success; any other code is logged and passed back to the caller unchanged.
        int initStatus = synthesisTask.init(forceRepeat);
        if (initStatus != 0) {
            Logger.print("init error: " + initStatus);
        }
        return initStatus;
    }

    @Override
    protected void synthesizeInternal(final boolean simplifiedSpeech, final SynthesisListener realSynthesisListener) {
        // The listener and the simplified flag are overwritten on every call, even when an
        // existing organizer is reused.
        synthesisTask = getOrCreateOrganizer();
        synthesisTask.setSynthesisListener(realSynthesisListener);
        synthesisTask.setSimplifiedSpeech(simplifiedSpeech);
    }

    /**
     * 合成操作
     */
    @Override
    protected void synthesizeWithListener(boolean simplifiedSpeech, SynthesisListener realSynthesizeListener,
        SpeechSynthesizerListener listener) {
        if(this.listener!=listener){
            this.listener=listener;
        }
        synthesizeInternal(simplifiedSpeech, realSynthesizeListener);
    }

    @Override
    protected int refreshModel(String modelPath) {
        // Any non-zero MD5 check result is collapsed to 4 before it is returned.
        int initError = EmbeddedSynthesizerEngine.checkModelMd5(modelPath);
        if (initError != 0) {
            return 4;
        }
        if (synthesisTask != null) {
            initError = synthesisTask.loadModel(modelPath);
        } else {
            // With no organizer (initEngine never ran, or the synthesizer was released), 2002 is
            // returned, the "not yet initialised" code.
            initError= 2002;
        }

        return initError;
    }

    /**
     * synthesisStarted is set after prepare() returns, even if preparing failed.
     */
    @Override
    protected void playWithListener(PlayerListener playerListener) {
        Logger.d("initPlayer");
        // initSpeechPlayer dereferences synthesisTask, so an organizer must exist before this is
        // called.
        initSpeechPlayer(playerListener);
        synthesisStarted = true;   //标记播放器已经可用
    }


    @NonNull
    private DataOrganizer getOrCreateOrganizer() {
        // instanceof is false for null, so a null synthesisTask also leads to a new organizer
        // built from the current context and paramManager.
        if (!(this.synthesisTask instanceof OfflineDataOrganizer)) {
            this.synthesisTask = new OfflineDataOrganizer(context, paramManager);
            Logger.print("  create  OffLineDataOrganizer  ");
        }

        return this.synthesisTask;
    }


    /**
     * Creates the player once per organizer; it takes the current organizer's data source, so it must run
     * after an organizer exists.
     */
    private void initSpeechPlayer(PlayerListener playerListener) {

        // A new player is built when none exists, when it is another type, or when the organizer
        // changed, for example after getInstance with a new Context nulled the old one.
        if (!(player instanceof OfflineSpeechPlayer) || playerOrganizer != synthesisTask) {
            player = new OfflineSpeechPlayer(synthesisTask.getDataSource(), paramManager, playerListener);
            playerOrganizer = synthesisTask;
            Logger.d("  init  OffLineSpeechPlayer ........");
        }
        // prepare() runs on every call, including when the existing player is reused.
        player.prepare();
    }

    /**
     * Cancels the running work, then sets playerStatus to 0 until getInstance. Shutdown waits up to
     * 60 s, then forces it and waits up to 60 s more; the static executor is always nulled, and
     * the next getInstance or initEngine makes a new one.
     */
    @Override
    public void releaseSynthesizer() {
        cancel();
        // Set straight after cancel, so initEngine returns 2003 from this point on.
        playerStatus=0;
        if (synthesisTask != null) {
            synthesisTask.release();
            synthesisTask = null;
        }
        if (executor != null) {
            executor.shutdown();
            try {
                if (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                    executor.shutdownNow();
                    if (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                        System.err.println("Pool did not terminate");
                    }
                }
            } catch (InterruptedException ie) {
            } finally {
                // This runs on every path, including after an interrupted wait, which the empty
                // catch swallows.
                executor.shutdownNow();
                executor = null;
            }
        }
        // A null player fails the instanceof check, so the next playWithListener builds a new one.
        player = null;
    }

    @Override
    protected int getSynthesizerState() {
        // Always 1, whatever playerStatus holds.
        return 1;
    }

}
