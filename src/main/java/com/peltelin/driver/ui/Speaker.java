/*
 * The constructor loads both drawables once and shows the idle one as the background. Taps go to a
 * SpeakerClickListener built with this view, and isPlaying, both drawables and stateListener are
 * left package-visible.
 */
package com.peltelin.driver.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.peltelin.driver.R;

/**
 * Speaker button: a tap starts the playing animation, the next tap stops it and shows the idle
 * speaker again. The state listener is told of each change.
 */
public class Speaker extends View {

    /**
     * Told when the speaker starts or stops playing.
     */
    public interface OnStateListener {
        void onPlay();

        void onStop();
    }

    boolean isPlaying;
    final Drawable idleDrawable;
    final AnimationDrawable playingAnimation;
    OnStateListener stateListener;

    public Speaker(Context context) {
        this(context, null);
    }

    public Speaker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getDrawable with a theme needs API 21, and p9_speaker_playing must be an animation list,
        // or the cast below throws ClassCastException.
        idleDrawable = context.getResources().getDrawable(R.drawable.p9_speaker_idle, context.getTheme());
        playingAnimation = (AnimationDrawable) context.getResources()
                .getDrawable(R.drawable.p9_speaker_playing, context.getTheme());
        setBackgroundDrawable(idleDrawable);
        setOnClickListener(new SpeakerClickListener(this));
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnStateListener(OnStateListener listener) {
        stateListener = listener;
    }
}
