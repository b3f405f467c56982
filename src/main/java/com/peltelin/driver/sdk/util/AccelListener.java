/*
 * Copies each accelerometer event into the shared SensorCollector fields, which its getAccelX/Y/Z
 * getters then return.
 */
package com.peltelin.driver.sdk.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class AccelListener implements SensorEventListener {

    final SensorCollector collector;

    AccelListener(SensorCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0], values[1] and values[2] are the x, y and z axes.
        collector.accelX = event.values[0];
        collector.accelY = event.values[1];
        collector.accelZ = event.values[2];
    }

    /**
     * Accuracy changes are ignored; only readings are kept.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
