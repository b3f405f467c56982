// Stand-in for the closed TTS SDK: the playback a player reports about.
package com.dalterio.speechsynthesizer.player;

public class PlaybackSession {
}
