// Stand-in for the closed TTS SDK: a player of synthesized speech.
package com.dalterio.speechsynthesizer.player;

public abstract class SpeechPlayer {

    /** Starts playing what the engine synthesizes. */
    public abstract void prepare();

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();
}
