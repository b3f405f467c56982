/*
 * Connects AccelerometerSensor's three listeners to the device sensors at SENSOR_DELAY_NORMAL.
 * owner.running is read and set under owner.lock, which turns every later run into a no-op.
 */
package com.didi.sdk.foundation.tools;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * Registers the sensor's accelerometer, gyroscope and light listeners, under its lock, unless it
 * is running already; a sensor the device lacks is skipped.
 */
class SensorStartTask implements Runnable {
  final AccelerometerSensor owner;

  SensorStartTask(AccelerometerSensor owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    try {
      owner.lock.lock();
      // A missing sensorManager also returns early and leaves running false, so a later run tries
      // again.
      if (owner.running || owner.sensorManager == null) {
        return;
      }
      Log.d("AccelerometerSensor", "====== start ======");
      register(owner.accelerometerListener, Sensor.TYPE_ACCELEROMETER);
      register(owner.secondListener, Sensor.TYPE_GYROSCOPE);
      register(owner.thirdListener, Sensor.TYPE_LIGHT);
      // Set even when the device has none of the three sensors, since register skips each missing
      // one quietly.
      owner.running = true;
    } finally {
      owner.lock.unlock();
    }
  }

  private void register(SensorEventListener listener, int type) {
    Sensor sensor = owner.sensorManager.getDefaultSensor(type);
    if (sensor != null) {
      owner.sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
  }
}
