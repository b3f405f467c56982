/*
 * Holds one lazily created instance that keeps the latest accelerometer readings in
 * package-visible fields, which listener objects given this instance write to. Plain getters
 * expose those fields. start hands the startup work to a sequential scheduler task, so it returns
 * before that work is done. stop clears the running flag and unregisters all three listeners under
 * a fair lock.
 */
package com.didi.sdk.foundation.tools;

import com.didi.sdk.business.api.ContextProviderService;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.didi.sdk.tools.utils.Schedulers;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 采集加速度传感器数据
 */
public final class AccelerometerSensor {

  /**
   * The holder class is initialised only on the first getInstance call, and the JVM runs that
   * initialisation once, so exactly one instance is ever built.
   */
  private static final class SingletonHolder {
    static final AccelerometerSensor INSTANCE = new AccelerometerSensor();
  }

  public static AccelerometerSensor getInstance() {
    return AccelerometerSensor.SingletonHolder.INSTANCE;
  }

  private AccelerometerSensor() {
  }

  /**
   * Volatile, so isRunning on any thread sees the false written by stop.
   */
  volatile boolean running;

  float peakValue;
  float lastX;
  float lastY;
  float lastZ;
  float accelX;
  float accelY;
  float accelZ;

  /**
   * Fair mode grants the lock to waiting threads in arrival order.
   */
  final ReentrantLock lock = new ReentrantLock(true);
  final SensorEventListener accelerometerListener = new AccelerometerListener(this);
  final SensorEventListener secondListener = new SecondListener(this);
  final SensorEventListener thirdListener   = new ThirdListener(this);

  public float getAccelX() {
    return accelX;
  }

  public float getAccelY() {
    return accelY;
  }

  public float getAccelZ() {
    return accelZ;
  }

  public float getLastZ() {
    return lastZ;
  }

  public float getLastX() {
    return lastX;
  }

  public float getLastY() {
    return lastY;
  }

  public float getPeakValue() {
    return peakValue;
  }

  /**
   * This runs while the singleton is being built, so ContextProviderService must already supply a
   * context before the first getInstance call.
   */
  final SensorManager sensorManager = (SensorManager) ContextProviderService.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE);

  public void start() {
    // The task runs later on the scheduler, so running may still be false when start returns.
    Schedulers.executeSequencely(new SensorStartTask(this));
  }

  public void stop() {
    try {
      lock.lock();
      running = false;
      Log.d("AccelerometerSensor", "====== stop ======");
      // Each unregister has its own try, so an exception from one listener does not skip the
      // others.
      try {
        sensorManager.unregisterListener(accelerometerListener);
      } catch (Exception ignore) {
      }
      try {
        sensorManager.unregisterListener(secondListener);
      } catch (Exception ignore) {
      }
      try {
        sensorManager.unregisterListener(thirdListener);
      } catch (Exception ignore) {
      }
    } finally {
      // The unlock sits in finally, so the lock is freed even if the body throws.
      lock.unlock();
    }
  }

  public boolean isRunning() {
    return running;
  }
}
