/*
 * Restarts the manager's upload timer at its current interval when a non-null location arrives
 * more than 120 seconds after the manager's lastUpdateTime.
 */
package com.peltelin.driver.collect;

import com.peltelin.driver.sdk.location.MvpLocation;
import com.peltelin.driver.sdk.location.MvpLocationListener;

class CollectLocationListener implements MvpLocationListener {
    final CollectLocationInfoManager manager;

    CollectLocationListener(CollectLocationInfoManager locationInfoManager) {
        this.manager = locationInfoManager;
    }

    @Override
    public void onLocationChanged(MvpLocation location) {
        //距上次更新超过120秒则重新启动上传计时
        if (location != null
                && System.currentTimeMillis() - manager.lastUpdateTime > 2 * 60 * 1000) {
            manager.scheduleUpload(manager.uploadIntervalMs);
        }
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {

    }
}
