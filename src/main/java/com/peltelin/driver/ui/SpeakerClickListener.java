/*
 * Toggles a Speaker between playing and idle on each tap. It flips isPlaying, swaps the background
 * between the animation and the idle drawable, starts or stops the animation, and reports onPlay
 * or onStop to the optional state listener.
 */
package com.peltelin.driver.ui;

import android.view.View;

class SpeakerClickListener implements View.OnClickListener {
    final Speaker speaker;

    SpeakerClickListener(Speaker speaker) {
        this.speaker = speaker;
    }

    public void onClick(View v) {
        if (!this.speaker.isPlaying) {
            this.speaker.isPlaying = true;
            this.speaker.setBackgroundDrawable(this.speaker.playingAnimation);
            this.speaker.playingAnimation.start();
            if (this.speaker.stateListener != null) {
                this.speaker.stateListener.onPlay();
            }
        } else {
            this.speaker.isPlaying = false;
            this.speaker.playingAnimation.stop();
            this.speaker.setBackgroundDrawable(this.speaker.idleDrawable);
            if (this.speaker.stateListener != null) {
                this.speaker.stateListener.onStop();
            }
        }
    }
}
