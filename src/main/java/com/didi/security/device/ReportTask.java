/*
 * Runs on the executor and posts one prebuilt report body to reportStatePath, ignoring the
 * returned response.
 */
package com.didi.security.device;

final class ReportTask implements Runnable {

    final String body;

    ReportTask(String body) {
        this.body = body;
    }

    @Override
    public void run() {
        ReportClient.post(ReportClient.reportStatePath, body);
    }
}
