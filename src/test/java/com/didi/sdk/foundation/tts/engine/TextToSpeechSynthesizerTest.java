/*
 * Drives the TTS service end to end under Robolectric while watching ShadowAudioTrack: every write
 * adds its byte count to written and each distinct track goes into tracks, while the TtsPlayer
 * listener turns completion and errors into entries of events. A test waits until enough bytes
 * have been written for its text, then posts the marker event through AudioTrack's static event
 * hook so the player reports completion. TtsPlayer.INSTANCE is released before and after each test
 * and the audio listener removed in tearDown, because both live for the whole process.
 */
package com.didi.sdk.foundation.tts.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;

import com.dalterio.speechsynthesizer.data.offline.OfflineDataOrganizer;
import com.didi.sdk.business.api.TtsService;
import com.didi.sdk.foundation.net.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's voice: a text handed to the TTS service goes through the app's speech engine and the
 * offline synthesizer to an AudioTrack, and the task ends when the track has played it.
 */
@RunWith(RobolectricTestRunner.class)
public class TextToSpeechSynthesizerTest {

    /** The device's native end marker of a track never fires here; this test plays it. */
    private static final int NATIVE_EVENT_MARKER = 3;

    /**
     * Thread-safe lists and counter, so writes and player callbacks from any thread are seen by
     * the test's polling reads.
     */
    private final List<AudioTrack> tracks = new CopyOnWriteArrayList<>();

    private final AtomicInteger written = new AtomicInteger();

    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Keeps each track only once and sums the byte lengths written, so one text written in several
     * chunks still counts as one track.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> {
        if (!tracks.contains(track)) {
            tracks.add(track);
        }
        written.addAndGet(data.length);
    };

    private final TtsPlayer.Listener listener = new TtsPlayer.Listener() {
        @Override
        public void onNewSegmentComplete(int id) {
            events.add("done");
        }

        @Override
        public void onSegmentError(int id) {
            events.add("error");
        }

        @Override
        public void onTTSPlayerError(int id) {
            events.add("player error");
        }
    };

    /** Speech that earlier tests started never plays out here: the engine starts afresh. */
    @Before
    public void setUp() {
        TtsPlayer.INSTANCE.release();
        ShadowAudioTrack.addAudioDataListener(audio);
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(audio);
        TtsPlayer.INSTANCE.release();
    }

    @Test
    public void aTextIsSynthesizedAndPlayedThroughAnAudioTrack() throws Exception {
        String text = "前方路口右转";
        TtsService.getInstance().speak(text, 0, listener, "m-1", "");

        // Waits for BYTES_PER_CHAR bytes per character: for the six characters here, six times
        // BYTES_PER_CHAR.
        StandInBackend.await(() -> written.get() >= text.length() * OfflineDataOrganizer.BYTES_PER_CHAR);
        assertEquals(1, tracks.size());
        // No completion yet: the player reports done only once the track's end event arrives.
        assertTrue(events.isEmpty());

        // Calls AudioTrack's static postEventFromNative with a weak reference to the track and the
        // marker event code, zero for both integer arguments and no payload, which is the path a
        // device's native layer takes to report the marker.
        ReflectionHelpers.callStaticMethod(AudioTrack.class, "postEventFromNative",
                ClassParameter.from(Object.class, new WeakReference<>(tracks.get(0))),
                ClassParameter.from(int.class, NATIVE_EVENT_MARKER),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, null));
        StandInBackend.await(() -> !events.isEmpty());
        // Exactly one "done" shows the marker reached the player's listener and nothing else
        // fired.
        assertEquals(List.of("done"), events);
    }

    @Test
    public void aTextOverTheEnginesLimitFailsAndTheNextOneStillSpeaks() throws Exception {
        StringBuilder tooLong = new StringBuilder();
        // 513 characters make a text the engine refuses; the error arrives synchronously, since
        // events is checked next without waiting.
        for (int n = 0; n < 513; n++) {
            tooLong.append('路');
        }
        TtsService.getInstance().speak(tooLong.toString(), 0, listener, "m-2", "");
        assertEquals(List.of("error"), events);

        // After that failure the player still accepts text: both characters of this one must reach
        // the track.
        TtsService.getInstance().speak("到达", 0, listener, "m-3", "");
        StandInBackend.await(() -> written.get() >= 2 * OfflineDataOrganizer.BYTES_PER_CHAR);
        // Idling runs any callbacks posted to the main looper; events still holding only the first
        // error shows the second text neither failed nor completed without its end event.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error"), events);
    }
}
