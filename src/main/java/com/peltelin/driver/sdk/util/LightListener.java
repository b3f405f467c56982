/*
 * Stores the light sensor's reading into SensorCollector.lightLux for getLightLux() to return.
 */
package com.peltelin.driver.sdk.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class LightListener implements SensorEventListener {

    final SensorCollector collector;

    LightListener(SensorCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A light event carries a single value, the illuminance, in values[0].
        collector.lightLux = event.values[0];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
