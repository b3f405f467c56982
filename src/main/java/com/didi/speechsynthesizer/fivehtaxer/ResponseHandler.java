/*
 * Dispatches messages on the given Looper for one SpeechEngine.RequestTask. Message 1 takes the
 * next index from the data manager, builds its entity and, when the network is connected, starts
 * the task's RequestThread on the shared executor and records the thread and index as pending;
 * otherwise it reports 3004. Message 2 receives a chunk from RequestThread, saves its sn, and
 * either saves the chunk or reports the server error. Message 3 drops the failed index and reports
 * the code from arg1.
 */
package com.didi.speechsynthesizer.fivehtaxer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.data.AudioChunk;
import com.didi.speechsynthesizer.publicutility.ServerCommonUtility;
import com.didi.speechsynthesizer.publicutility.SpeechLogger;

import org.apache.http.HttpEntity;

class ResponseHandler extends Handler {
	final SpeechEngine.RequestTask task;

	ResponseHandler(SpeechEngine.RequestTask task, Looper looper) {
		super(looper);
		this.task = task;
	}

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Integer index = task.engine.dataManager
					.nextIndex(task.engine.pendingIndexes);
			HttpEntity data = task.engine.buildEntity(index,
					task.engine.dataManager.getRequestData());
			// A null entity means nothing is sent and nothing is recorded as pending.
			if (data != null) {
				task.thread.setIndex(index);
				task.thread.setEntity(data);
				if (ServerCommonUtility
						.isNetworkConnected(task.engine.context)) {
					SpeechEngine.executor.execute(task.thread);
					// The thread and index are recorded only after execution is handed to the
					// executor.
					task.engine.pendingTasks.add(task.thread);
					task.engine.pendingIndexes.add(index);
				} else {
					task.engine.errorReporter.reportError(
							task.engine.dataManager,
							3004,
							task.engine.sessionId);
				}
			}
			break;
		case 2:
			AudioChunk chunk = (AudioChunk) msg.obj;
			task.engine.dataManager.saveSn(chunk.sn);
			if (chunk.errNo == 0) {
				// The pending entry is found by the absolute idx. A negative idx marks the last
				// chunk, whose percent is 100.
				task.engine.pendingIndexes.remove(Math.abs(chunk.idx));
				if (chunk.idx < 0) {
					chunk.percent = 100;
				}
				task.engine.dataManager.saveChunk(chunk);
				SpeechLogger.logI("get response, sn: " + chunk.sn + ", idx: "
						+ chunk.idx + ", err_no: " + chunk.errNo);
			} else {
				task.engine.errorReporter.reportError(
						task.engine.dataManager,
						chunk.errNo + SpeechConstants.SERVER_ERROR_START,
						task.engine.sessionId);
				SpeechLogger.logI("get response, err_no: " + chunk.errNo
						+ ", error_msg: " + chunk.errMsg);
			}
			break;
		case 3:
			// obj is the index that RequestThread attached to its failure message.
			task.engine.pendingIndexes.remove(msg.obj);
			task.engine.errorReporter.reportError(task.engine.dataManager,
					msg.arg1, task.engine.sessionId);
			break;
		}
	}
}
