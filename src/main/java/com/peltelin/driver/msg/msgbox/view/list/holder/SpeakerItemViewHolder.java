/*
 * Adds a play button that hands the bound message's id, voice url, priority and statistics content
 * to the audio player. The player is set from outside, so the button does nothing until
 * setAudioPlayer has been called and a message is bound.
 */
package com.peltelin.driver.msg.msgbox.view.list.holder;

import android.view.View;

import com.didi.sdk.foundation.msg_audio_player.MsgAudioPlayer;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.MsgHelper;
import com.peltelin.driver.msg.db.HomeMsg;

/**
 * A message row with a voice: its play button plays the voice.
 */
public class SpeakerItemViewHolder extends MsgItemViewHolder {

    private final View playView;
    private MsgAudioPlayer audioPlayer;

    public SpeakerItemViewHolder(View itemView) {
        super(itemView);
        playView = itemView.findViewById(R.id.msg_item_play);
        playView.setOnClickListener(v -> {
            if (audioPlayer != null && msg != null) {
                audioPlayer.play(msg.mMsgId, msg.mVoiceUrl, MsgHelper.getPriority(msg), msg.mStatisticsContent);
            }
        });
    }

    public void setAudioPlayer(MsgAudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void bind(HomeMsg msg, int position) {
        super.bind(msg, position);
        // Shown only when the message reports a voice; a GONE button cannot be tapped, so play is
        // never reached for other messages.
        playView.setVisibility(msg.hasVoice() ? View.VISIBLE : View.GONE);
    }
}
