/*
 * Captures recent system log output for this process as text. It runs "logcat -t 100 -v time",
 * starts a thread with a ProcessRunnable for the process, reads the output line by line, and keeps
 * lines containing this process's id followed by "):". Any failure is swallowed, and whatever text
 * was collected up to that point, possibly empty, is returned.
 */
package com.didichuxing.afanty.fiveoiwejuas.fiveoiwejuas;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogcatReader {


    public static String readLogcat() {
        return readLogcat(100);
    }

    private static String readLogcat(int lineCount) {
        final int pid = android.os.Process.myPid();
        // logcat "time" lines of this process contain "<pid>):"
        final String pidStr = pid > 0 ? Integer.toString(pid) + "):" : null;
        List<String> commandLine = new ArrayList<>();
        commandLine.add("logcat");
        commandLine.addAll(Arrays.asList("-t", String.valueOf(lineCount), "-v", "time"));

        StringBuilder logContent = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            new Thread(new ProcessRunnable(process)).start();
            String line;
            // The count covers lines read, not lines kept, so at most lineCount lines are examined
            // and fewer may be returned when other processes' lines are among them.
            for (int i = 0; i < lineCount && (line = bufferedReader.readLine()) != null; i++) {
                if (pidStr == null || line.contains(pidStr)) {
                    logContent.append(line).append("\n");
                }
            }
            // Closing only runs when reading completes; after an exception the reader is not
            // closed.
            bufferedReader.close();
        } catch (Throwable e) {
        }
        return logContent.toString();
    }

}
