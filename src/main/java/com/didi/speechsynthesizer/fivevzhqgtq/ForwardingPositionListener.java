/*
 * Relays both AudioTrack position callbacks to the manager's current positionListener. The field
 * is read on every call, so a listener set later is still reached, and callbacks are dropped while
 * it is null.
 */
package com.didi.speechsynthesizer.fivevzhqgtq;

import android.media.AudioTrack;

class ForwardingPositionListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    final AudioTrackManager manager;

    ForwardingPositionListener(AudioTrackManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
        if (manager.positionListener != null) {
            manager.positionListener.onPeriodicNotification(track);
        }
    }

    @Override
    public void onMarkerReached(AudioTrack track) {
        if (manager.positionListener != null) {
            manager.positionListener.onMarkerReached(track);
        }
    }
}
