/*
 * Runs on PcmDataPlayer's play thread and treats each MSG_WRITE as one step of the write loop. A
 * step first retries leftover bytes, and once finished it writes silence and stops. At end of
 * stream it sets the end marker, when no chunk is ready it waits 20 ms, and otherwise it writes
 * the next chunk. Only writeChunk and the waiting branch post the next message, so the loop halts
 * when paused, stopped or at stream end.
 */
package com.didi.speechsynthesizer.fivevzhqgtq;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

class WriteHandler extends Handler {
    final PcmDataPlayer.PlayThread thread;

    WriteHandler(PcmDataPlayer.PlayThread thread, Looper looper) {
        super(looper);
        this.thread = thread;
    }

    @SuppressLint("NewApi")
    @Override
    public void handleMessage(Message msg) {
        // A paused player ignores the message; resuming through play posts a new one.
        if (msg.what == PcmDataPlayer.MSG_WRITE && !thread.player.isPaused) {
            if (thread.player.pendingData != null) {
                // Leftover bytes from a short write go first so samples stay in order. The clone
                // keeps writeChunk from reading the array it is about to replace.
                writeChunk(thread.player.pendingData.clone());
                return;
            }

            // Once finished, a further write message pushes one buffer of silence instead of
            // reading the source, and clearing the queue ends the loop.
            if (thread.player.isFinished && thread.player.audioTrack != null) {
                SpeechLogger.logV("write empty: " + thread.player.bufferSize);
                try {
                    thread.player.audioTrack.write(new byte[thread.player.bufferSize], 0, thread.player.bufferSize);
                } catch (Exception e) {
                }
                removeCallbacksAndMessages(null);
                return;
            }

            if (thread.player.source.isEndOfStream()) {
                // 已经没有数据，设置标志由回调触发播放结束以接收声音播放完成事件
                SpeechLogger.logD("no more data, will stop");
                // Returns without posting another message, so the loop ends here and the marker
                // callback finishes playback.
                thread.player.isFinished = true;
                try {
                    // 收到的数据长度为 0 直接调用 play 使由回调触发播放结束的流程保持不变
                    if (thread.player.totalBytes == 0) {
                        primeTrack();
                        return;
                    }
                    synchronized (thread.player.lock) {
                        if (thread.player.audioTrack != null) {
                            // The marker is counted in frames of 2 bytes each. For example, 32000
                            // bytes written gives marker 16000, which is one second at 16 kHz.
                            thread.player.audioTrack.setNotificationMarkerPosition(thread.player.totalBytes / 2);
                        }
                    }
                } catch (Exception e) {
                }
                return;
            }

            if (!thread.player.source.hasDataReady()) {
                // 队列里面数据还没传过来，等待一段时间
                try {
                    // Polls every 20 ms by reposting until a chunk arrives or the stream ends; the
                    // sleep blocks this thread meanwhile.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    SpeechLogger.logD("cancel wait package");
                }
                thread.player.sendWriteMessage();
                return;
            }

            if (thread.player.isPaused) {
                // 播放被暂停了
                return;
            }

            try {
                // Starts the track on the first chunk, firing onTrackStarted once.
                thread.player.playTrack();
                final AudioChunk chunk = thread.player.source.nextChunk();
                thread.player.totalBytes += chunk.data.length;
                thread.player.chunkIndex = chunk.index;
                writeChunk(chunk.data);
            } catch (Exception e) {
            }
        }
    }

    private void writeChunk(byte[] data) {
        // Paused between reads: the whole chunk is kept as pending so nothing is lost on resume.
        if (thread.player.isPaused) {
            thread.player.pendingData = data;
            SpeechLogger.logE("track paused");
            return;
        }
        try {
            // ret is the count of bytes accepted; a negative value is an error code and is treated
            // as 0 written.
            int ret = thread.player.audioTrack.write(data, 0,
                    data.length);
            SpeechLogger.logD("audioTrackManager--==" + data.length + "the write data==" + ret + "==play==" + thread.player.audioTrack.getPlaybackHeadPosition());
            thread.player.listener.onDataWritten(thread.player, data, ret);
            // For example, 4000 bytes with ret 3000 leaves 1000 bytes in pendingData for the next
            // message.
            if (ret < data.length) {
                if (ret < 0) {
                    SpeechLogger.logW("track.write ret < 0(" + ret);
                    ret = 0;
                }
                // 未写完，记住未写的数据
                thread.player.pendingData = new byte[data.length - ret];
                System.arraycopy(data, ret, thread.player.pendingData, 0, data.length - ret);
                SpeechLogger.logE("not write all, remain: " + thread.player.pendingData.length);
            } else {
                thread.player.pendingData = null;
            }
            SpeechLogger.logD("onNewDataArrive-----==" + data.length);

            // Reposts after a short write too, so the remainder is retried on the next step.
            thread.player.sendWriteMessage();
        } catch (Exception e) {
        }
    }

    /**
     * Starts the track, sets the marker at frame 1 and writes a buffer of silence. The marker is
     * then reached and PlaybackListener ends playback as it would after real audio.
     */
    private void primeTrack() {
        synchronized (thread.player.lock) {
            if (thread.player.audioTrack != null) {
                thread.player.audioTrack.play();
                thread.player.audioTrack.setNotificationMarkerPosition(1);
                thread.player.audioTrack.write(new byte[thread.player.bufferSize], 0, thread.player.bufferSize);
            }
        }
    }
}
