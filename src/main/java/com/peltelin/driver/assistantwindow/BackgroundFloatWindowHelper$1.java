/*
 * Listens for a broadcast that reports whether an order is running. When the report is anything
 * but 1, it tells the SDK's OnlineStateHelper that no running order exists.
 */
package com.peltelin.driver.assistantwindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.OnlineStateHelper;

class BackgroundFloatWindowHelper$1 extends BroadcastReceiver {
  final FloatWindowController controller;

  BackgroundFloatWindowHelper$1(FloatWindowController controller) {
    this.controller = controller;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // A broadcast without the extra reads as 0, so it counts as no running order.
    if (intent.getIntExtra("param_running_order_result", 0) != 1) {
      OnlineStateHelper.getInstance().onRunningOrderAbsent();
    }

  }
}
