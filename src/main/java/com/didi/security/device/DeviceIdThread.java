/*
 * Runs manager.syncRequestDeviceId(5) off the caller's thread and stores the result in
 * manager.deviceId; any Throwable is discarded and leaves deviceId unchanged.
 */
package com.didi.security.device;

/**
 * 同步获取 deviceId 的线程
 */
class DeviceIdThread extends Thread {

    final PhoneTokenManager manager;

    DeviceIdThread(PhoneTokenManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            this.manager.deviceId = this.manager.syncRequestDeviceId(5);
        } catch (Throwable ignored) {
        }
    }
}
