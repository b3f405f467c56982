/*
 * Looks in AudioPlayerCache by url first and answers from it at once. Otherwise it fetches the
 * bytes over HTTP on a background scheduler, stores them in the cache and posts them to the
 * listener on the main thread. A cancel mark set meanwhile ends the download without storing or
 * delivering.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.business.api.bu;
import com.didi.sdk.tools.utils.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Gets a voice from the cache, or downloads it into the cache, and hands it to the listener on the
 * main thread. A download cancelled through {@link AudioPlayerCache#cancel(String)} is dropped.
 */
public class DownloadPlayer {

    private static final String TAG = "DownloadPlayer";

    private final AudioReadyListener listener;

    public DownloadPlayer(AudioReadyListener listener) {
        this.listener = listener;
    }

    public void download(String key, String url, @bu.StreamType int streamType, String audioSaveTime) {
        AudioPlayerCache cache = AudioPlayerCache.getInstance();
        // Clears any earlier cancel mark for this url, so an old stop doesn't drop this new
        // request.
        cache.uncancel(url);
        if (cache.hasData(url)) {
            // A cache hit is delivered synchronously on the caller's thread.
            listener.onPlayFromDisk(key, url, cache.getData(url), streamType, audioSaveTime);
            return;
        }
        Schedulers.execute(() -> {
            byte[] data = fetch(url);
            // A failed fetch, or a cancel during it, ends here with nothing cached or delivered.
            if (data == null || cache.isCancelled(url)) {
                return;
            }
            // Stored before delivery, so the next request for this url is a cache hit.
            cache.putData(url, data);
            Schedulers.executeOnMainThread(
                    () -> listener.onPlayFromDownload(key, url, data, streamType, audioSaveTime));
        });
    }

    private static byte[] fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            ApiLogger.getInstance().error(TAG, "download " + url + " failed", e);
            return null;
        }
    }
}
