/*
 * Watches app activities and updates the DriverStatusTracker when the order serving screen opens
 * or closes.
 */
package com.peltelin.driver.assistantwindow;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.didi.sdk.business.api.SimpleActivityLifecycleCallbacks;
import com.peltelin.driver.gsui.orderflow.orderrunning.OrderServingActivity;

class ServingActivityCallbacks extends SimpleActivityLifecycleCallbacks {
  final DriverStatusTracker tracker;

  ServingActivityCallbacks(DriverStatusTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
    if (activity instanceof OrderServingActivity) {
      // Opening the serving screen forces serving (3) without checking the order store.
      this.tracker.setStatus(3);
    }

  }

  @Override
  public void onActivityDestroyed(@NonNull Activity activity) {
    if (activity instanceof OrderServingActivity) {
      // Closing it recomputes from the order store and online state, so with no current order the
      // status falls back to online or offline.
      this.tracker.refreshStatus();
    }

  }
}
