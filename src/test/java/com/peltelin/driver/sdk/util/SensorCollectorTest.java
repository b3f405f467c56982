/*
 * Drives the SensorCollector singleton against Robolectric's shadow SensorManager. The tests make
 * sure the wanted sensors exist or are absent, start collection, and wait until isAcquiring turns
 * true. They then push events to the registered listeners and read the latest values back through
 * the getters. stopAcquire runs before and after each test because the singleton keeps its
 * listeners and state between tests.
 */
package com.peltelin.driver.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorCollectorTest {

    /**
     * The same instance in every test, which is why collection is stopped around each one.
     */
    private final SensorCollector collector = SensorCollector.getInstance();

    /** Stopped first too: an earlier test's collection may have started before the device had these sensors. */
    @Before
    @After
    public void stopCollecting() {
        collector.stopAcquire();
    }

    /** The device's sensor of the type, added first when the device has none. */
    private Sensor sensor(int type) {
        // getDefaultSensor is null until a shadow sensor of the type is added; the second lookup
        // then returns the added one.
        if (collector.sensorManager.getDefaultSensor(type) == null) {
            shadowOf(collector.sensorManager).addSensor(ShadowSensor.newInstance(type));
        }
        return collector.sensorManager.getDefaultSensor(type);
    }

    /**
     * Removes every sensor of the type, so start finds none to register.
     */
    private void removeSensors(int type) {
        for (Sensor s : collector.sensorManager.getSensorList(type)) {
            shadowOf(collector.sensorManager).removeSensor(s);
        }
    }

    /**
     * Polls every 10 ms for up to 200 rounds, about two seconds, because isAcquiring can turn true
     * after start returns. The caller asserts afterwards, so a timeout shows up as a failed check,
     * not an exception.
     */
    private static void awaitAcquiring(SensorCollector collector) throws InterruptedException {
        for (int i = 0; i < 200 && !collector.isAcquiring(); i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void valuesOfEachSensorAreReadAfterStart() throws Exception {
        ShadowSensorManager sensors = shadowOf(collector.sensorManager);
        Sensor accel = sensor(Sensor.TYPE_ACCELEROMETER);
        Sensor gyro = sensor(Sensor.TYPE_GYROSCOPE);
        Sensor light = sensor(Sensor.TYPE_LIGHT);

        collector.start();
        awaitAcquiring(collector);
        assertTrue(collector.isAcquiring());

        // Each event goes only to listeners of its own sensor, so 0.5, 9.8 and -1 reach only the
        // accelerometer listener.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {0.5f, 9.8f, -1f}).build(), accel);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(gyro, new float[] {0.1f, 0.2f, 0.3f}).build(), gyro);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {320f}).build(), light);

        // The values are read back exactly as sent, so a delta of 0 holds for 9.8f and -1f.
        assertEquals(9.8f, collector.getAccelY(), 0f);
        assertEquals(-1f, collector.getAccelZ(), 0f);
        assertEquals(0.1f, collector.getGyroX(), 0f);
        assertEquals(0.3f, collector.getGyroZ(), 0f);
        assertEquals(320f, collector.getLightLux(), 0f);

        collector.stopAcquire();
        assertFalse(collector.isAcquiring());
        // stopAcquire unregisters the listeners as well as clearing the flag.
        assertFalse(sensors.hasListener(collector.accelListener));
        assertFalse(sensors.hasListener(collector.lightListener));
    }

    @Test
    public void aSensorTheDeviceLacksIsSkippedAndASecondStartRegistersNothingMore() throws Exception {
        ShadowSensorManager sensors = shadowOf(collector.sensorManager);
        Sensor accel = sensor(Sensor.TYPE_ACCELEROMETER);
        // The gyroscope and light sensors are removed, so only the accelerometer can be
        // registered.
        removeSensors(Sensor.TYPE_GYROSCOPE);
        removeSensors(Sensor.TYPE_LIGHT);

        collector.start();
        awaitAcquiring(collector);
        // The second start comes once the first is acquiring; the sleep gives any late
        // registration time to show.
        collector.start();
        Thread.sleep(50);

        assertTrue(sensors.hasListener(collector.accelListener, accel));
        assertFalse(sensors.hasListener(collector.gyroListener));
        // Exactly one listener stays registered: the first start's accelerometer listener, with
        // none added twice and none for the missing sensors.
        assertEquals(1, sensors.getListeners().size());
    }
}
