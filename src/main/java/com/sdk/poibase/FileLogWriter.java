/*
 * A Runnable that, when run, appends one string and a newline to the file returned by
 * LogFileLocator.getLogFile(), encoded as UTF-8. Any Exception is swallowed, so a failed write
 * silently loses that entry, while Errors are rethrown.
 */
package com.sdk.poibase;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

final class FileLogWriter implements Runnable {
    final String content;

    FileLogWriter(String content) {
        this.content = content;
    }

    @Override
    public void run() {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(LogFileLocator.getLogFile(), true);
            OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream, "utf-8");
            writer.write(content);
            writer.write("\n");
            writer.flush();
            writer.close();
        } catch (Exception ignored) {
        } catch (Throwable tr) {
            throw tr;
        } finally {
            // Closes the stream again in case the writer was never created or the write failed
            // before writer.close() ran.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
