/*
 * Holds static model file paths and a message-count interval. init() must run before
 * TTS_TEXT_MODLE or TTS_SPEECH_MODLE are read, because both stay null until it copies the front
 * and back paths into them.
 */
package com.dalterio.speechsynthesizer;

public class SpeechConstants {



    public static final int CHECK_DATA_INTERVAL        =  20 ;   //每conut条消息检查一次数据
    public static       String TTS_TEXT_MODLE;
    public static       String TTS_SPEECH_MODLE;

    private static String frontModelPath;
    private static String backModelPath;
    public static         String TTS_SPEECH_PATH;

    //设置前端与后端模型路径
    public static void init(){
        frontModelPath="front/etts_front_navi_chn.dat";
        backModelPath = "back/etts_back_ch_hts_didi.dat";
        TTS_TEXT_MODLE =frontModelPath;
        TTS_SPEECH_MODLE=backModelPath;
    }
}
