/*
 * Collects accelerometer, gyroscope and light readings into shared fields through three listeners
 * that write into this single instance. start() hands an AcquireSensorTask to Schedulers.execute,
 * and stopAcquire() clears the acquiring flag and unregisters the listeners while holding a fair
 * lock. The getters return the latest values the listeners stored, without locking.
 */
package com.peltelin.driver.sdk.util;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.peltelin.driver.sdk.DriverApplication;
import com.didi.sdk.business.api.ApiLogger;
import com.didi.sdk.tools.utils.Schedulers;

import java.util.concurrent.locks.ReentrantLock;

/**
 * DES: 传感器数据采集
 *
 */
public final class SensorCollector {
    /**
     * Fair lock: waiting threads acquire it in arrival order.
     */
    final ReentrantLock lock = new ReentrantLock(true);
    SensorManager sensorManager;
    SensorEventListener accelListener;
    SensorEventListener gyroListener;
    SensorEventListener lightListener;
    /**
     * volatile, so isAcquiring() sees the change made by stopAcquire() on another thread without
     * taking the lock.
     */
    volatile boolean acquiring;

    /**
     * Each reading stays 0 until its sensor delivers a first event.
     */
    float accelX;
    float accelY;
    float accelZ;
    float gyroX;
    float gyroY;
    float gyroZ;
    float lightLux;

    private SensorCollector() {
        this.accelListener = new AccelListener(this);
        this.gyroListener = new GyroListener(this);
        this.lightListener = new LightListener(this);
        // Uses the application context, so the sensor manager is tied to the process rather than
        // to any screen.
        this.sensorManager = (SensorManager) DriverApplication.getInstance().getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
    }

    public static SensorCollector getInstance() {
        return SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        static final SensorCollector instance = new SensorCollector();
    }

    public float getAccelX() {
        return accelX;
    }

    public float getAccelY() {
        return accelY;
    }

    public float getAccelZ() {
        return accelZ;
    }

    public float getGyroX() {
        return gyroX;
    }

    public float getGyroY() {
        return gyroY;
    }

    public float getGyroZ() {
        return gyroZ;
    }

    public float getLightLux() {
        return lightLux;
    }

    public void start() {
        Schedulers.execute(new AcquireSensorTask(this));
    }

    public void stopAcquire() {
        try {
            lock.lock();
            acquiring = false;

            ApiLogger.getInstance()
                    .info("=====stopAcquireAccelerometer ==");
            // Each unregister has its own try, so a failure for one listener still lets the others
            // be removed.
            try {
                sensorManager.unregisterListener(accelListener);
            } catch (Exception ignored) {
            }
            try {
                sensorManager.unregisterListener(gyroListener);
            } catch (Exception ignored) {
            }
            try {
                sensorManager.unregisterListener(lightListener);
            } catch (Exception ignored) {
            }
        } finally {
            lock.unlock();
        }
    }

    public boolean isAcquiring() {
        return acquiring;
    }
}
