/*
 * Light-sensor listener of AccelerometerSensor, registered by SensorStartTask for TYPE_LIGHT.
 */
package com.didi.sdk.foundation.tools;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Stores the ambient light reading, the first event value, as the owner's peak value.
 */
class ThirdListener implements SensorEventListener {
  final AccelerometerSensor owner;

  ThirdListener(AccelerometerSensor owner) {
    this.owner = owner;
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    // values[0] is the ambient light level in lux; each event replaces the last one, with no
    // maximum kept.
    owner.peakValue = event.values[0];
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }
}
