// Stand-in for the closed TTS SDK: an engine's synthesis task, which turns text into audio for
// its synthesis listener and for the data source a player reads.
package com.dalterio.speechsynthesizer.data;

import com.didi.speechsynthesizer.data.AudioSource;

public abstract class DataOrganizer {

    /** Starts the engine; 0 on success. */
    public abstract int init(boolean force);

    public abstract void setSynthesisListener(SynthesisListener listener);

    public abstract void setSimplifiedSpeech(boolean simplified);

    /** Loads a model file; 0 on success. */
    public abstract int loadModel(String modelPath);

    public abstract void release();

    public abstract AudioSource getDataSource();

    public abstract void start(String text, String domain);

    public abstract void cancel();

    public abstract void setInterrupted(boolean interrupted);
}
