// Stand-in for the closed TTS SDK: hears the audio an engine synthesizes and how it ends.
package com.dalterio.speechsynthesizer.data;

public interface SynthesisListener {

    void onNewData(SynthesisRequest request, byte[] data, boolean arrivedEnd);

    void onFinish(SynthesisRequest request, int summary, String description);
}
