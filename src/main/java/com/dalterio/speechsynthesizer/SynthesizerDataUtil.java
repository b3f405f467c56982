/*
 * A static relay that passes raw audio bytes to the single registered listener and returns its int
 * result, or -1 if no listener is set. Setting a new listener replaces the previous one.
 */
package com.dalterio.speechsynthesizer;

public class SynthesizerDataUtil {
    private static OnNewDataListener listener;
    public static int newAudioDataCallback(byte[] data) {
        if(listener !=null){
            return listener.onNewData(data);
        }
        return -1;
    }

    /**
     * 设置音频数据的回调
     * @param dataListener OnNewDataListener接口的实现类
     */
    public static void setOnNewDataListener(OnNewDataListener dataListener){
        listener = dataListener;
    }

    public interface OnNewDataListener{
        int onNewData(byte[] data);
    }

}
