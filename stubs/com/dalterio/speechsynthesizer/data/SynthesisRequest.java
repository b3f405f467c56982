// Stand-in for the closed TTS SDK: one synthesis request, its text and domain.
package com.dalterio.speechsynthesizer.data;

public class SynthesisRequest {

    public final String text;

    public final String domain;

    public SynthesisRequest(String text, String domain) {
        this.text = text;
        this.domain = domain;
    }
}
