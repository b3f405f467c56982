/*
 * Reads the recorder state once when run and reports a problem to the presenter: 0 when recording
 * permission is missing, 1 when the device is unavailable, and nothing when both are fine.
 */
package com.peltelin.driver.gsui.orderflow.tripend.presenter;

import com.peltelin.driver.gsui.audiorecorder.RecorderManager;
import com.peltelin.driver.gsui.audiorecorder.module.RecorderState;

class RecorderCheckTask implements Runnable {
  final TripEndDetailPresenter presenter;

  RecorderCheckTask(TripEndDetailPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void run() {
    RecorderState recorderState = RecorderManager.getInstance().getRecorderState();
    if (!recorderState.isPermissionGranted()) {
      presenter.handleRecorderResult(0);
    } else if (!recorderState.isDeviceAvailable()) {
      presenter.handleRecorderResult(1);
    }
  }
}
