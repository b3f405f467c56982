// Stand-in for the closed TTS SDK's model paths: keeps the text and speech model paths.
package com.dalterio.speechsynthesizer.data;

public final class ModelConfig {

    private static String textModelPath;

    private static String speechModelPath;

    private ModelConfig() {
    }

    public static void setTextModelPath(String path) {
        textModelPath = path;
    }

    public static void setSpeechModelPath(String path) {
        speechModelPath = path;
    }
}
