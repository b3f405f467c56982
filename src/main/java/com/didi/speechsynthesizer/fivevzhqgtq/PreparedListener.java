/*
 * Resets the owner's retry counter to zero each time the MediaPlayer reports that a data source is
 * prepared.
 */
package com.didi.speechsynthesizer.fivevzhqgtq;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    final MediaFilePlayer owner;

    PreparedListener(MediaFilePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        owner.retries = 0;
    }
}
