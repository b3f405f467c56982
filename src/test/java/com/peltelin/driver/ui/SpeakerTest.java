/*
 * Checks that each tap on a Speaker flips it between playing and idle. The first tap sets
 * isPlaying, makes playingAnimation the background and starts it. The second tap stops the
 * animation and restores idleDrawable. The listener sees onPlay and then onStop.
 */
package com.peltelin.driver.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeakerTest {

    @Test
    public void tapsToggleBetweenPlayingAnimationAndIdle() {
        Speaker speaker = new Speaker(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        // The listener records its calls in order, so the final list shows one entry per tap and
        // their sequence.
        speaker.setOnStateListener(new Speaker.OnStateListener() {
            @Override
            public void onPlay() {
                events.add("play");
            }

            @Override
            public void onStop() {
                events.add("stop");
            }
        });

        speaker.performClick();
        assertTrue(speaker.isPlaying);
        // assertSame checks identity, so the background must be that exact drawable object and not
        // an equal one.
        assertSame(speaker.playingAnimation, speaker.getBackground());
        assertTrue(speaker.playingAnimation.isRunning());

        speaker.performClick();
        assertFalse(speaker.isPlaying);
        assertFalse(speaker.playingAnimation.isRunning());
        assertSame(speaker.idleDrawable, speaker.getBackground());
        assertEquals(List.of("play", "stop"), events);
    }
}
