/*
 * Runnable that starts the collector's sensor listening. Under the collector's lock it checks the
 * acquiring flag and the sensor manager, registers the three listeners at normal delay, and sets
 * the flag so a repeat run does nothing.
 */
package com.peltelin.driver.sdk.util;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.didi.sdk.business.api.ApiLogger;

/**
 * Registers the collector's accelerometer, gyroscope and light listeners, under its lock, unless
 * it is acquiring already; a sensor the device lacks is skipped.
 */
class AcquireSensorTask implements Runnable {

    final SensorCollector collector;

    AcquireSensorTask(SensorCollector collector) {
        this.collector = collector;
    }

    @Override
    public void run() {
        SensorCollector c = collector;
        try {
            c.lock.lock();
            // A missing manager leaves acquiring false, so a later run can try again.
            if (c.acquiring || c.sensorManager == null) {
                return;
            }
            ApiLogger.getInstance().info("=====startAcquireAccelerometer ==");
            register(c.sensorManager, c.accelListener, Sensor.TYPE_ACCELEROMETER);
            register(c.sensorManager, c.gyroListener, Sensor.TYPE_GYROSCOPE);
            register(c.sensorManager, c.lightListener, Sensor.TYPE_LIGHT);
            c.acquiring = true;
        } finally {
            c.lock.unlock();
        }
    }

    private static void register(SensorManager manager, SensorEventListener listener, int type) {
        Sensor sensor = manager.getDefaultSensor(type);
        // A missing sensor is skipped without a log; acquiring still becomes true even when no
        // listener was registered.
        if (sensor != null) {
            manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
}
