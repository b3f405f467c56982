// Stand-in for the closed TTS SDK's offline synthesis over its native engine (libetts_framework
// and libdds, which do not load here). It synthesizes on the synthesizer's executor: each
// character of the text becomes 100 ms of silent 16 kHz mono 16-bit PCM, handed chunk by chunk
// to the synthesis listener and to the data source the player reads.
package com.dalterio.speechsynthesizer.data.offline;

import android.content.Context;

import com.dalterio.speechsynthesizer.EmbeddedSpeechSynthesizer;
import com.dalterio.speechsynthesizer.a.ParamManager;
import com.dalterio.speechsynthesizer.data.DataOrganizer;
import com.dalterio.speechsynthesizer.data.SynthesisListener;
import com.dalterio.speechsynthesizer.data.SynthesisRequest;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.data.AudioSource;

import java.util.concurrent.ConcurrentLinkedQueue;

public class OfflineDataOrganizer extends DataOrganizer {

    /** 100 ms of 16 kHz mono 16-bit PCM: the audio of one character. */
    public static final int BYTES_PER_CHAR = 3200;

    private final PcmStream stream = new PcmStream();

    private volatile SynthesisListener listener;

    private volatile SynthesisRequest running;

    private volatile boolean interrupted;

    private boolean simplified;

    /** The engine here takes no settings from the context or the parameters. */
    public OfflineDataOrganizer(Context context, ParamManager params) {
    }

    @Override
    public int init(boolean force) {
        return 0;
    }

    @Override
    public void setSynthesisListener(SynthesisListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSimplifiedSpeech(boolean simplified) {
        this.simplified = simplified;
    }

    @Override
    public int loadModel(String modelPath) {
        return 0;
    }

    @Override
    public void release() {
        cancel();
    }

    @Override
    public AudioSource getDataSource() {
        return stream;
    }

    @Override
    public void start(String text, String domain) {
        final SynthesisRequest request = new SynthesisRequest(text, domain);
        final SynthesisListener target = listener;
        interrupted = false;
        running = request;
        stream.restart();
        EmbeddedSpeechSynthesizer.executor.execute(() -> synthesize(request, target));
    }

    private void synthesize(SynthesisRequest request, SynthesisListener target) {
        int count = request.text.length();
        for (int n = 0; n < count; n++) {
            if (running != request || interrupted) {
                return;
            }
            byte[] pcm = new byte[BYTES_PER_CHAR];
            boolean last = n == count - 1;
            stream.add(new AudioChunk(pcm, n), last);
            if (target != null) {
                target.onNewData(request, pcm, last);
            }
        }
        if (running == request && target != null) {
            target.onFinish(request, 0, "");
        }
    }

    @Override
    public void cancel() {
        running = null;
        stream.end();
    }

    @Override
    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    /** The synthesized chunks of the running request, in order. */
    private static final class PcmStream implements AudioSource {

        private final ConcurrentLinkedQueue<AudioChunk> chunks = new ConcurrentLinkedQueue<>();

        private volatile boolean ended;

        void restart() {
            chunks.clear();
            ended = false;
        }

        void add(AudioChunk chunk, boolean last) {
            chunks.add(chunk);
            if (last) {
                ended = true;
            }
        }

        void end() {
            ended = true;
        }

        @Override
        public boolean isEndOfStream() {
            return ended && chunks.isEmpty();
        }

        @Override
        public boolean hasDataReady() {
            return !chunks.isEmpty();
        }

        @Override
        public AudioChunk nextChunk() {
            return chunks.poll();
        }
    }
}
