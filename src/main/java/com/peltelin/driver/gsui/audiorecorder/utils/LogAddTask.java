/*
 * Appends one entry to TrackUtil's shared in-memory log list, then writes the whole list as a JSON
 * array under the store key "log", which is where UploadLogTask reads it back.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import com.google.gson.Gson;

final class LogAddTask implements Runnable {
    final String logEntry;

    LogAddTask(String logEntry) {
        this.logEntry = logEntry;
    }

    @Override
    public void run() {
        TrackUtil.sLogs.add(logEntry);
        Gson gson = new Gson();
        String logsJson = gson.toJson(TrackUtil.sLogs);
        TrackUtil.sStore.putString("log", logsJson);
    }
}
