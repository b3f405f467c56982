/*
 * Merges the log entries saved in the store with those held in memory and sends them all as one
 * JSON array in tracking event 11. It then empties both the in-memory list and the stored key.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.peltelin.driver.util.TrackingUtils;

import java.util.ArrayList;

final class UploadLogTask implements Runnable {
    @Override
    public void run() {
        ArrayList<String> logs = null;
        try {
            Gson gson = new Gson();
            String storedData = TrackUtil.sStore.getString("log", "[]");
            java.lang.reflect.Type type = new LogListTypeToken(this).getType();
            // A missing key parses as an empty list. A parse failure leaves logs null, so only the
            // in-memory entries are sent.
            logs = gson.fromJson(storedData, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (logs != null) {
            // In-memory copies of stored entries are dropped before the stored entries are
            // appended, so each entry is uploaded once.
            TrackUtil.sLogs.removeAll(logs);
            TrackUtil.sLogs.addAll(logs);
        }
        JsonParser parser = new JsonParser();
        JsonArray jsonArray = new JsonArray();
        for (String item : TrackUtil.sLogs) {
            // Each entry must parse as a JSON object; if one does not, run throws here before the
            // list and the store are cleared.
            jsonArray.add(parser.parse(item).getAsJsonObject());
        }
        TrackUtil.sLogs.clear();
        TrackUtil.sStore.remove("log");
        TrackingUtils.trackEvent(11, "1", null, jsonArray.toString());
    }
}
