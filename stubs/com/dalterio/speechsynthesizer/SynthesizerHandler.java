// Stand-in for the closed TTS SDK's callback handler: turns the synthesizer's numbered messages
// into calls of its listener, on the looper it is given (0 start, 1 speech start, 2 data, 4
// progress, 5 pause, 6 resume, 7 cancel, 8 synthesis end, 9 speech end, 10 error).
package com.dalterio.speechsynthesizer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SynthesizerHandler extends Handler {

    private final SpeechSynthesizer synthesizer;

    SynthesizerHandler(SpeechSynthesizer synthesizer, Looper looper) {
        super(looper);
        this.synthesizer = synthesizer;
    }

    @Override
    public void handleMessage(Message msg) {
        SpeechSynthesizerListener listener = synthesizer.listener;
        if (listener == null) {
            return;
        }
        switch (msg.what) {
            case 0:
                listener.onStartWorking(synthesizer);
                break;
            case 1:
                listener.onSpeechStart(synthesizer);
                break;
            case 2:
                listener.onNewDataArrive(synthesizer, (byte[]) msg.obj, msg.arg1 == 1);
                break;
            case 4:
                byte[] data = (byte[]) msg.obj;
                listener.onSpeechProgressChanged(synthesizer, data, msg.arg1);
                break;
            case 5:
                listener.onSpeechPause(synthesizer);
                break;
            case 6:
                listener.onSpeechResume(synthesizer);
                break;
            case 7:
                listener.onCancel(synthesizer);
                break;
            case 8:
                listener.onSynthesizeFinish(synthesizer);
                break;
            case 9:
                listener.onSpeechFinish(synthesizer);
                break;
            case 10:
                listener.onError(synthesizer, (SpeechError) msg.obj);
                break;
            default:
                break;
        }
    }
}
