/*
 * Lifecycle observer that MapHelper attaches to a FragmentActivity. It keeps the activity for the
 * key check in unregisterOneKeyReport and keeps the same object typed as FragmentActivity so it
 * can detach itself.
 */
package com.didi.sdk.foundation.map;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

// Unregisters the one-key report listener once the activity is destroyed.
final class MapHelper$3 implements MapHelper.MapLifecycleObserver {
  final Activity activity;
  final FragmentActivity hostFragmentActivity;

  MapHelper$3(final Activity activity, final FragmentActivity fragmentActivity) {
    this .activity = activity;
    this .hostFragmentActivity = fragmentActivity;
  }

  @Override
  public void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event) {
    // Only ON_DESTROY matters. Other events pass through untouched.
    if (event == Lifecycle.Event.ON_DESTROY) {
      MapHelper.unregisterOneKeyReport(this .activity);
      // Removing itself after destroy drops this observer's references to the dead activity.
      this .hostFragmentActivity.getLifecycle().removeObserver(this);
    }
  }
}
