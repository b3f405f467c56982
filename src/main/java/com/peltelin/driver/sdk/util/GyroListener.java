/*
 * Copies each gyroscope event into the shared SensorCollector fields, which its getGyroX/Y/Z
 * getters then return.
 */
package com.peltelin.driver.sdk.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class GyroListener implements SensorEventListener {

    final SensorCollector collector;

    GyroListener(SensorCollector collector) {
        this.collector = collector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0], values[1] and values[2] are the rotation about the x, y and z axes.
        collector.gyroX = event.values[0];
        collector.gyroY = event.values[1];
        collector.gyroZ = event.values[2];
    }

    /**
     * Accuracy changes are ignored; only readings are kept.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
