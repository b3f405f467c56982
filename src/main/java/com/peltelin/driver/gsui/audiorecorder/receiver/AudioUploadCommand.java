/*
 * Command handler for CommandConfig.AUDIO_REOCRD: when executed it closes the current segment and
 * resumes the upload tasks, ignoring the command's data.
 */
package com.peltelin.driver.gsui.audiorecorder.receiver;

import com.garvidor.didi.gsui.coreservices.command.CommandConfig;
import com.garvidor.didi.gsui.coreservices.command.CommandModule;
import com.peltelin.driver.gsui.audiorecorder.RecorderManager;
import com.peltelin.driver.gsui.audiorecorder.module.RecordModule;

/**
 * The command to upload the recordings: the segment recorded so far is closed and every
 * finished segment is handed over for upload.
 */
public final class AudioUploadCommand implements CommandModule {

    @Override
    public long getCommand() {
        return CommandConfig.AUDIO_REOCRD;
    }

    @Override
    public void onExec(String data) {
        RecordModule recorder = RecorderManager.getInstance().getRecorder();
        if (recorder != null) {
            // Slicing comes first, so the segment just closed is among those handed over; with no
            // recorder the command does nothing.
            recorder.sliceAudioFile();
            recorder.resumeUploadTasks();
        }
    }
}
