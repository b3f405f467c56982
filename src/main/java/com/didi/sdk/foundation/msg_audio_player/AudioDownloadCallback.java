/*
 * Lets a caller start or stop fetching a message voice, named by its key and url, with the stream
 * type to play it on.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.bu;

/**
 * Starts and stops the download of a message's voice, which is played once it is there.
 */
public interface AudioDownloadCallback {

    void startDownload(String key, String url, @bu.StreamType int streamType, String audioSaveTime);

    void stopDownload(String key, String url);
}
