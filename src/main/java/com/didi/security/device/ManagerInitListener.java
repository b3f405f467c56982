/*
 * Handles the security SDK's init result: it sets manager.initStatus to 2, then reports any code
 * other than 10000 or calls triggerInit on 10000, and passes the code to callbackInitListener
 * either way.
 */
package com.didi.security.device;

import net.security.device.api.SecurityInitListener;

/**
 * 安全 SDK 初始化回调
 */
class ManagerInitListener implements SecurityInitListener {

    final PhoneTokenManager manager;

    ManagerInitListener(PhoneTokenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInitFinish(int fused) {
        manager.initStatus = 2;

        // 初始化失败时上报结果码
        if (fused != 10000) {
            ReportClient.reportInit(String.valueOf(fused));
        } else {
            // 初始化成功后触发后续初始化
            this.manager.triggerInit();
        }
        // 无论成功失败都回调
        manager.callbackInitListener(fused);
    }
}
