/*
 * Gson type token for ArrayList<String>; UploadLogTask passes its getType() to Gson to parse the
 * stored JSON log array.
 */
package com.peltelin.driver.gsui.audiorecorder.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LogListTypeToken extends TypeToken<ArrayList<String>> {
    final UploadLogTask uploadTask;

    LogListTypeToken(UploadLogTask uploadTask) {
        super();
        this.uploadTask = uploadTask;
    }
}
