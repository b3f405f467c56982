/*
 * Copies the three axis values of each accelerometer reading into the owning AccelerometerSensor's
 * accelX, accelY and accelZ fields, which its getters expose, and ignores accuracy changes.
 */
package com.didi.sdk.foundation.tools;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class AccelerometerListener implements SensorEventListener {
  final AccelerometerSensor owner;

  AccelerometerListener(AccelerometerSensor owner) {
    this.owner = owner;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    // Index 0, 1 and 2 of the event values are taken as X, Y and Z in that order.
    owner.accelX = event.values[0];
    owner.accelY = event.values[1];
    owner.accelZ = event.values[2];
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }
}
