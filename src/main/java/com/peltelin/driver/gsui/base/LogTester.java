/*
 * Writes one fixed error-level entry to the Android log; the args array is not read.
 */
package com.peltelin.driver.gsui.base;

import android.util.Log;

public class LogTester {

    public static void logTest(String[] args) {
        Log.e("123", "456");
    }
}
