/*
 * Plays audio as soon as it arrives: loaded and cached deliveries take the same path, each
 * building a new AudioMessagePlayer for the bytes.
 */
package com.didi.sdk.foundation.msg_audio_player;

import com.didi.sdk.business.api.MsgAudioService;

class PlayerCallback implements AudioDataCallback {

    final AudioPlayerManager player;

    PlayerCallback(AudioPlayerManager player) {
        this.player = player;
    }

    @Override
    public void onAudioLoaded(String orderId, String userId, byte[] data, @MsgAudioService.BusinessType int businessId, String audioScene) {
        // The player takes userId before orderId, the reverse of this callback's parameter order.
        new AudioMessagePlayer().play(data, userId, orderId, businessId, audioScene);
    }

    @Override
    public void onAudioCached(String orderId, String userId, byte[] data, @MsgAudioService.BusinessType int businessId, String audioScene) {
        new AudioMessagePlayer().play(data, userId, orderId, businessId, audioScene);
    }

}
