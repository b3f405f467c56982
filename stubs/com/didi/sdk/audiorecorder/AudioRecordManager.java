// Stand-in for the closed audio-recorder SDK's entry point. It records through the stand-in's
// AudioRecorder into WAV segments under the app's files/audio_record/<product line>/, and calls the
// app's state, error, data and result listeners on the main thread. There is no upload server
// here: resumeUploadTasks hands each finished segment to the result listener once, as uploaded.
package com.didi.sdk.audiorecorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.didi.sdk.audiorecorder.helper.RecordResultHelper;
import com.didi.sdk.audiorecorder.helper.recorder.AudioRecorder;
import com.didi.sdk.audiorecorder.model.RecordResult;
import com.didi.sdk.audiorecorder.utils.RecordLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AudioRecordManager {

    /** The microphone or the segment file could not be opened (no permission, busy, no space). */
    public static final int ERROR_MICROPHONE = 1;

    private static final AudioRecordManager INSTANCE = new AudioRecordManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<RecordResult> finished = new ArrayList<>();
    private volatile Context context;
    private volatile String productLine = "default";
    private volatile String orderId = "";
    private volatile AudioRecorder.OnRecordStateListener stateListener;
    private volatile AudioRecorder.OnRecorderErrorListener errorListener;
    private volatile AudioRecorder.OnRecordDataListener dataListener;
    private volatile RecordResultHelper.ResultListener resultListener;
    private AudioRecorder recorder;

    private final AudioRecorder.Sink sink = new AudioRecorder.Sink() {
        @Override
        public void onSegmentFinished(File file, long startTime, long duration) {
            final RecordResult result = new RecordResult(file, startTime, duration);
            synchronized (finished) {
                finished.add(result);
            }
            RecordLogger.info("segment finished " + result);
            main.post(() -> {
                RecordResultHelper.ResultListener l = resultListener;
                if (l != null) {
                    l.onRecordResult(result);
                }
            });
        }

        @Override
        public void onReadError(final int code) {
            main.post(() -> {
                AudioRecorder.OnRecordDataListener l = dataListener;
                if (l != null) {
                    l.onError(code);
                }
            });
        }
    };

    private AudioRecordManager() {
    }

    public static AudioRecordManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public void setStateListener(AudioRecorder.OnRecordStateListener l) {
        stateListener = l;
    }

    public void setErrorListener(AudioRecorder.OnRecorderErrorListener l) {
        errorListener = l;
    }

    public void setDataListener(AudioRecorder.OnRecordDataListener l) {
        dataListener = l;
    }

    public void setResultListener(RecordResultHelper.ResultListener l) {
        resultListener = l;
    }

    /** The folder of this product line's segments. */
    private File getAudioDir() {
        return new File(new File(context.getFilesDir(), "audio_record"), productLine);
    }

    public synchronized void startRecord() {
        if (recorder != null) {
            return;
        }
        if (context == null || context.checkPermission(Manifest.permission.RECORD_AUDIO, Process.myPid(),
                Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            postError(ERROR_MICROPHONE);
            return;
        }
        AudioRecorder r = new AudioRecorder(getAudioDir(), sink);
        if (!r.start(orderId)) {
            postError(ERROR_MICROPHONE);
            return;
        }
        recorder = r;
        postState(0);
    }

    public synchronized void pauseRecord() {
        if (recorder != null) {
            recorder.pause();
            postState(2);
        }
    }

    public synchronized void resumeRecord() {
        if (recorder != null) {
            recorder.resume();
            postState(1);
        }
    }

    /** Stops; the listener hears onStop also when nothing was recording. */
    public void stopRecord() {
        AudioRecorder r;
        synchronized (this) {
            r = recorder;
            recorder = null;
        }
        if (r != null) {
            r.stop();
        }
        postState(3);
    }

    /** Ends the current segment; the recording goes on in a new one. */
    public synchronized void sliceAudioFile() {
        if (recorder != null) {
            recorder.slice(orderId);
        }
    }

    /** Hands every finished segment not handed over yet to the result listener. */
    public void resumeUploadTasks() {
        final List<RecordResult> pending;
        synchronized (finished) {
            pending = new ArrayList<>(finished);
            finished.clear();
        }
        for (final RecordResult result : pending) {
            main.post(() -> {
                RecordResultHelper.ResultListener l = resultListener;
                if (l != null) {
                    l.onRecordResult(result, RecordResultHelper.CAL_TYPE_UPLOAD, null);
                }
            });
        }
    }

    /** Takes the order ids ({"orderId": [..]}); the first names the segment files from then on. */
    public void updateSpeechDetectParams(JSONObject params) {
        JSONArray ids = params != null ? params.optJSONArray("orderId") : null;
        orderId = ids != null && ids.length() > 0 ? ids.optString(0, "") : "";
    }

    private void postError(final int code) {
        RecordLogger.info("recorder error " + code);
        main.post(() -> {
            AudioRecorder.OnRecorderErrorListener l = errorListener;
            if (l != null) {
                l.onRecorderError(code);
            }
        });
    }

    private void postState(final int state) {
        main.post(() -> {
            AudioRecorder.OnRecordStateListener l = stateListener;
            if (l == null) {
                return;
            }
            switch (state) {
                case 0:
                    l.onStart();
                    break;
                case 1:
                    l.onResume();
                    break;
                case 2:
                    l.onPause();
                    break;
                default:
                    l.onStop();
            }
        });
    }
}
