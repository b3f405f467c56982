/*
 * Receives a ready voice's bytes with the key, url, stream type and save time it was asked with;
 * DownloadPlayer calls the download one on the main thread.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.bu;

/**
 * Told when a voice is ready: from the cache, or just downloaded.
 */
public interface AudioReadyListener {

    void onPlayFromDisk(String key, String url, byte[] data, @bu.StreamType int streamType, String audioSaveTime);

    void onPlayFromDownload(String key, String url, byte[] data, @bu.StreamType int streamType, String audioSaveTime);
}
