/*
 * Gyroscope listener of AccelerometerSensor, registered by SensorStartTask for TYPE_GYROSCOPE.
 * values[0..2] are rotation rates in rad/s about the device's x, y and z axes, and each event
 * overwrites the previous reading.
 */
package com.didi.sdk.foundation.tools;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Copies the three gyroscope axes into the owner's last X, Y and Z on each event.
 */
class SecondListener implements SensorEventListener {
  final AccelerometerSensor owner;

  SecondListener(AccelerometerSensor owner) {
    this.owner = owner;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    owner.lastX = event.values[0];
    owner.lastY = event.values[1];
    owner.lastZ = event.values[2];
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }
}
