/*
 * Java binding to a native speech-synthesis engine loaded from two shared libraries. It exposes
 * calls to set up and release the engine, set parameters, synthesize text bytes, and refresh or
 * check a model file. A mapper translates raw engine return codes into a separate numeric code
 * space.
 */
package com.dalterio.speechsynthesizer.data;

import com.dalterio.speechsynthesizer.util.Logger;

public class EmbeddedSynthesizerEngine {

    /**
     * Catching Throwable keeps class initialization from failing when either library is missing;
     * the flag then stays false.
     */
    private static boolean libraryLoaded;

    static {
        try {
            System.loadLibrary("etts_framework");
            System.loadLibrary("dds");
            libraryLoaded = true;
        } catch (Throwable e) {
            libraryLoaded = false;
        }
    }

    public static native int ddTTSEngineInit(byte[] config, byte[] model,
            long[] handle);

    public static native int ddTTSEngineUninit(long handle);

    public static native int ddTTSSetParam(long handle, int id, long value);

    public static native int ddTTSSynthesis(long handle, byte[] text,
            int textLength);

    public static native int refresh(long handle, String modelFilePath);

    public static native int checkModelMd5(String modelFilePath);

    /**
     * Codes 0 to 5 map to 0 and 1001 to 1005, 7 to 2005, 9 to 2004 and 10 to 2010; any other
     * value, such as 6, 8 or a negative code, yields 1006. Every call logs the raw code.
     */
    public static int convertErrorCode(int error) {

        int ret;
        Logger.info("engine error: " + error);

        switch (error) {
        case 0:
            ret = 0;
            break;
        case 1:
            ret = 1001;
            break;
        case 2:
            ret = 1002;
            break;
        case 3:
            ret = 1003;
            break;
        case 4:
            ret = 1004;
            break;
        case 5:
            ret = 1005;
            break;
        case 7:
            ret = 2005;
            break;
        case 9:
            ret = 2004;
            break;
        case 10:
            ret = 2010;
            break;
        default:
            ret = 1006;
            break;
        }
        return ret;
    }
}
