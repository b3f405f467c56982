/*
 * Checks that DownloadPlayer fetches a voice by key once and then serves the same key from its
 * cache, even across a garbage collection, by recording each listener call as its source and byte
 * count.
 */
package com.didi.sdk.foundation.msg_audio_player;

import static org.junit.Assert.assertEquals;

import com.didi.sdk.foundation.net.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A message box voice: downloaded once, then handed on from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadPlayerTest {

    @Test
    public void aDownloadedVoiceComesFromTheCacheEvenAfterAGarbageCollection() throws Exception {
        StandInBackend backend = new StandInBackend();
        try {
            // The answer body {"pcm":1} is 9 bytes long, which is the size both listener calls
            // must report.
            backend.answer("voice/v1", "{\"pcm\":1}");
            String url = backend.server.getUrl() + "/voice/v1";
            // A copy-on-write list, so additions made from any thread are seen by the await and by
            // the final assert.
            List<String> heard = new CopyOnWriteArrayList<>();
            DownloadPlayer player = new DownloadPlayer(new AudioReadyListener() {
                @Override
                public void onPlayFromDisk(String key, String url, byte[] data, int streamType, String audioSaveTime) {
                    heard.add("cache " + data.length);
                }

                @Override
                public void onPlayFromDownload(String key, String url, byte[] data, int streamType, String audioSaveTime) {
                    heard.add("download " + data.length);
                }
            });
            player.download("v1", url, 3, "0");
            // Only the first call is awaited. The assert follows the second call directly, so the
            // cache answer must arrive before download returns.
            StandInBackend.await(() -> !heard.isEmpty());
            System.gc();
            player.download("v1", url, 3, "0");
            assertEquals(Arrays.asList("download 9", "cache 9"), heard);
        } finally {
            backend.stop();
        }
    }
}
